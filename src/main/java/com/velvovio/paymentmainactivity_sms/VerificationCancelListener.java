/*
 * Cancel button of the verification-code dialog: it dismisses only the EnterVerificationCodeDialog
 * passed in and leaves its progress dialog as it is.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

// 关闭对话框
final class VerificationCancelListener implements View.OnClickListener {

    private EnterVerificationCodeDialog dialog;

    VerificationCancelListener(EnterVerificationCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
