/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

/**
 * 对话框确认，关闭对话框
 */
final class PaymentDismissListener implements DialogInterface.OnClickListener {

    PaymentDismissListener(PaymentActivity pactivity) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
