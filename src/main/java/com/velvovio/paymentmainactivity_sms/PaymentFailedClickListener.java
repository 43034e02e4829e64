/*
 * Dialog button handler that stores a failed result in PaymentActivity's shared static fields,
 * using the text of the string resource linkpay_sms_pay_faild. It returns that result to the
 * caller with code 1000 and finishes the activity.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 点击后以支付失败结果返回
 */
final class PaymentFailedClickListener implements DialogInterface.OnClickListener {

    private PaymentActivity paymentActivity;

    PaymentFailedClickListener(PaymentActivity pactivity) {
        paymentActivity = pactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String paymentFailed = paymentActivity.getResources().getString(
                ResourceTool.GetResourceId(paymentActivity,
                        "linkpay_sms_pay_faild", "string"));

        // These fields must be written before the Intent is built, because the extras copy their
        // current values.
        PaymentActivity.paymentResult = 1;
        PaymentActivity.errorstr = paymentFailed;
        PaymentActivity.smsoperationresult = "1";
        Intent intent = new Intent();
        intent.putExtra("result", PaymentActivity.paymentResult);
        intent.putExtra("errorstr", PaymentActivity.errorstr);
        paymentActivity.setResult(1000, intent);
        paymentActivity.finish();

        dialog.dismiss();
        return; // 点击确定后返回支付失败
    }

}
