/*
 * Dismiss listener that runs however the dialog goes away: it returns PaymentActivity's shared
 * result and error text to the caller with result code 1000 and finishes the activity.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框消失跳回到调用支付的Activity
 */
final class ExitOnDismissListener implements DialogInterface.OnDismissListener {

    private final Activity activity;

    ExitOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("result", PaymentActivity.paymentResult);
        intent.putExtra("errorstr", PaymentActivity.errorstr);
        activity.setResult(1000, intent); // 定义返回码
        activity.finish();

    }
}
