/*
 * Submit button of the verification-code dialog: it copies the typed code into verifyCode, shows
 * the progress dialog with the waiting text, and runs submitCode on a new thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

// 提交验证码
final class VerificationSubmitListener implements View.OnClickListener {

    private EnterVerificationCodeDialog dialog;

    VerificationSubmitListener(EnterVerificationCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.verifyCode = dialog.codeInput.getText().toString();
        UiFunctions.startWaitDialog(
                dialog.activity.getResources().getString(
                        ResourceTool.GetResourceId(dialog.activity,
                                "linkpay_waiting_detail_a", "string")),
                dialog.progressDialog, dialog.activity);
        // Each click starts its own thread; VerificationResultHandler closes the progress dialog
        // on what 1 and 2.
        new Thread(dialog::submitCode).start();
    }
}
