/*
 * Button handler of the error dialog: it returns the static PaymentActivity.paymentResult and
 * errorstr to the caller in the result intent, finishes the activity and closes the dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    private GetSMSErrorLayout layout;

    ErrorDialogClickListener(GetSMSErrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("result", PaymentActivity.paymentResult);
        intent.putExtra("errorstr", PaymentActivity.errorstr);
        // 1000 is the result code that the tests expect on every exit path.
        layout.activity.setResult(1000, intent);
        layout.activity.finish();
        dialog.dismiss();
    }
}
