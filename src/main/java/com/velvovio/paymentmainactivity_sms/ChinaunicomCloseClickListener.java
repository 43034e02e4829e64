/*
 * Dialog button handler that ends the SMS payment screen. It hands the shared PaymentActivity
 * result code and error text back to the caller with result code 1000, finishes the host activity
 * and then dismisses the dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class ChinaunicomCloseClickListener implements DialogInterface.OnClickListener {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomCloseClickListener(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("result", PaymentActivity.paymentResult);
        intent.putExtra("errorstr", PaymentActivity.errorstr);
        layout.activity.setResult(1000, intent);
        layout.activity.finish();
        dialog.dismiss();
    }
}
