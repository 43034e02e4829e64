/*
 * Dialog button handler that records a failed SMS payment in PaymentActivity's shared static
 * fields. It returns that failure to the caller with result code 1000, finishes the activity and
 * starts the layout's failure report task on a new thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class ChinaunicomFailedClickListener implements DialogInterface.OnClickListener {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomFailedClickListener(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String paymentFailed = layout.getResources().getString(
                ResourceTool.GetResourceId(layout.activity,
                        "linkpay_sms_pay_faild", "string"));

        // Result 1 and operation result "1" mark failure here; the Intent extras below read these
        // fields, so they must be written first.
        PaymentActivity.paymentResult = 1;
        PaymentActivity.errorstr = paymentFailed;
        PaymentActivity.smsoperationresult = "1";
        Intent intent = new Intent();
        intent.putExtra("result", PaymentActivity.paymentResult);
        intent.putExtra("errorstr", PaymentActivity.errorstr);
        layout.activity.setResult(1000, intent);
        layout.activity.finish();
        new Thread(layout.smsFailedReportTask).start();
        dialog.dismiss();
    }
}
