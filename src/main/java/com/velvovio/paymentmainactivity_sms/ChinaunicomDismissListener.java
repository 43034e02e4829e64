/*
 * Dialog button handler that only dismisses the dialog; the layout passed to the constructor is
 * accepted but not kept.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

final class ChinaunicomDismissListener implements DialogInterface.OnClickListener {

    ChinaunicomDismissListener(ChinaunicomSMSPaymentLatyout chLatyout) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
