/*
 * Dialog button handler that posts its fixed message code to the given handler and dismisses the
 * dialog; unlike ConfirmMessageClickListener it has no shared guard, so every click sends.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.os.Handler;

final class MessageSendClickListener implements DialogInterface.OnClickListener {
    private final Handler handler;
    private final int messageWhat;

    MessageSendClickListener(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.sendEmptyMessage(messageWhat);

        dialog.dismiss();
    }
}
