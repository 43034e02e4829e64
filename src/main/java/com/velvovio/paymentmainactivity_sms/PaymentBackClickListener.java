/*
 * Back button handler for PaymentActivity with three outcomes checked in order. After a timeout it
 * shows the timeout dialog; after a finished payment it returns the shared result with code 1000
 * and finishes; otherwise it asks for exit confirmation.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class PaymentBackClickListener implements View.OnClickListener {

    private PaymentActivity paymentActivity;

    PaymentBackClickListener(PaymentActivity pactivity) {
        paymentActivity = pactivity;
    }

    @Override
    public final void onClick(View v) {
        if (PaymentActivity.IsTimeOut) {
            paymentActivity.showTimeoutDialog();
            return;
        }
        if (paymentActivity.isPaymentDone) {
            // 充值过程已结束
            Intent intent = new Intent();
            intent.putExtra("result", PaymentActivity.paymentResult);
            intent.putExtra("errorstr", PaymentActivity.errorstr);
            paymentActivity.setResult(1000, intent);
            paymentActivity.finish();
            return;
        }

        paymentActivity.showExitConfirmDialog();
    }
}
