/*
 * Confirm button of the phone-number dialog: it copies the typed number into the dialog, shows the
 * dialog's waiting dialog with the waiting text, and then runs requestVerificationCode on a new
 * thread so the UI thread never blocks on the request.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

// 提交手机号码，请求验证码
final class ConfirmClickListener implements View.OnClickListener {

    private EnterPhoneNumberDialog dialog;

    ConfirmClickListener(EnterPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The number is stored on the dialog before the worker thread starts.
        dialog.phoneNumber = dialog.phoneInput.getText().toString();
        UiFunctions.startWaitDialog(
                dialog.activity.getResources().getString(
                        ResourceTool.GetResourceId(dialog.activity,
                                "linkpay_waiting_detail_a", "string")),
                dialog.waitingDialog, dialog.activity);
        // Every click starts another thread, so two quick clicks send two requests.
        new Thread(dialog::requestVerificationCode).start();
    }
}
