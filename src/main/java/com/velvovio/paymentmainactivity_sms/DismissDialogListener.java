/*
 * Dialog button listener that closes whichever dialog was clicked; the activity passed to the
 * constructor is ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

// 关闭对话框
final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(PaymentActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
