/*
 * Cancel button of the phone-number dialog: it dismisses the EnterPhoneNumberDialog it was given,
 * and does nothing else.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

// 关闭对话框
final class CancelClickListener implements View.OnClickListener {

    private EnterPhoneNumberDialog dialog;

    CancelClickListener(EnterPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
