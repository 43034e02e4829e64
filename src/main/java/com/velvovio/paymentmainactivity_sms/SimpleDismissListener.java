/*
 * Dialog button handler that dismisses the dialog and does nothing else; it takes no constructor
 * arguments.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

final class SimpleDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
