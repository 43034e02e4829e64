/*
 * Pay button handler for the SMS payment layout: it shows a waiting dialog and runs the layout's
 * payment task on a new thread, off the UI thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class ChinaunicomPayClickListener implements View.OnClickListener {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomPayClickListener(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }


    @Override
    public final void onClick(View v) {
        // The active flag is a one-shot guard against double taps; ChinaunicomSmsHandler sets it
        // back to true on message 1 so the user can retry after an error.
        if (layout.active) {
            layout.active = false;
            UiFunctions.startWaitDialog(
                    layout.getResources().getString(
                            ResourceTool.GetResourceId(layout.activity,
                                    "linkpay_sms_chargeing", "string")),
                    layout.progressDialog, layout.activity);
            // 构建线程，执行充值
            new Thread(layout.paymentTask).start();
        }
    }

}
