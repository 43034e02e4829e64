/*
 * Main-thread outcome of a code submission: what 1 closes the progress dialog and the code dialog,
 * while what 2 closes only the progress dialog and toasts the message. With what 2 the code dialog
 * stays open for another try.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class VerificationResultHandler extends Handler {

    private EnterVerificationCodeDialog dialog;

    VerificationResultHandler(EnterVerificationCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            dialog.progressDialog.dismiss();
            dialog.dismiss();
        } else if (msg.what == 2) {
            dialog.progressDialog.dismiss();
            // The cast requires obj to be a String; the wrong-code toast in BindingTest arrives
            // this way.
            Toast.makeText(dialog.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
