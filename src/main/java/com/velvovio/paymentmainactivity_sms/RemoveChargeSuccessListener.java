/*
 * Click listener that broadcasts the action remove_chargesuccess_view through the activity held by
 * the given ChargeSuccessLayout. Any receiver registered for that action is notified.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class RemoveChargeSuccessListener implements View.OnClickListener {
	private ChargeSuccessLayout chargeLayout;

	RemoveChargeSuccessListener(ChargeSuccessLayout chargeLayout) {
		this.chargeLayout = chargeLayout;
	}

	@Override
	public final void onClick(View view) {
		Intent localIntent = new Intent();
		localIntent.setAction("remove_chargesuccess_view");
		this.chargeLayout.activity.sendBroadcast(localIntent);
	}
}
