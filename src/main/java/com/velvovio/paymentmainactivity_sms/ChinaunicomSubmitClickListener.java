/*
 * Button handler that only asks the SMS payment layout to show its timeout dialog, whatever state
 * the payment is in.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class ChinaunicomSubmitClickListener implements View.OnClickListener {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomSubmitClickListener(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void onClick(View v) {
        layout.showTimeoutDialog();
    }

}
