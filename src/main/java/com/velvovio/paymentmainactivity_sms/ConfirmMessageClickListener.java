/*
 * Dialog button handler that forwards a fixed message code to a handler and dismisses the dialog,
 * but only while UiFunctions.defaultEnabled is true.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.os.Handler;

final class ConfirmMessageClickListener implements DialogInterface.OnClickListener {
    private final Handler handler;
    private final int messageWhat;

    ConfirmMessageClickListener(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // The shared flag is cleared before sending, so a second click on this or any listener
        // that checks the flag does nothing until the flag is set true again.
        if (UiFunctions.defaultEnabled) {
            UiFunctions.defaultEnabled = false;

            handler.sendEmptyMessage(messageWhat);
            dialog.dismiss();
        }
    }
}
