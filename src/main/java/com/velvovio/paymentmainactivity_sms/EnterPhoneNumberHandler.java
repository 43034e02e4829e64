/*
 * UI-thread handler for the phone-number dialog. Message 1 closes both the waiting dialog and the
 * phone-number dialog; message 2 closes only the waiting dialog and shows the String in msg.obj as
 * a short toast.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EnterPhoneNumberHandler extends Handler {

    private EnterPhoneNumberDialog dialog;

    EnterPhoneNumberHandler(EnterPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            dialog.waitingDialog.dismiss();
            dialog.dismiss();
        } else if (msg.what == 2) {
            dialog.waitingDialog.dismiss();
            String str = (String) msg.obj;
            Toast.makeText(dialog.activity, str, Toast.LENGTH_SHORT).show();
        }
    }
}
