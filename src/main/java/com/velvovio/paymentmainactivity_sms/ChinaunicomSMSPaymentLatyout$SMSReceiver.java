package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Handles the sent-status broadcast for one sendSMS call of its owner.
 */
public class ChinaunicomSMSPaymentLatyout$SMSReceiver extends BroadcastReceiver {
	private ChinaunicomSMSPaymentLatyout owner;

	protected ChinaunicomSMSPaymentLatyout$SMSReceiver(ChinaunicomSMSPaymentLatyout paymentLayout) {
		this.owner = paymentLayout;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int resultCode = getResultCode();
		// Both the action and a non-empty matching token are required.
		if ("lab.sodino.sms.send".equals(action)
				&& owner.smsSendToken.length() > 0
				&& owner.smsSendToken.equals(intent.getStringExtra("token"))) {
			// Both branches clear IsTimeOut to stop the timeout path. Only success sends message
			// 2, which starts polling for the payment result.
			if (resultCode == Activity.RESULT_OK) {
				owner.smsSendReported = true;
				PaymentActivity.IsTimeOut = false;
				owner.messageHandler.sendEmptyMessage(2);
				owner.smsContentText.setText(ResourceTool.GetResourceId(
						owner.activity, "linkpay_sms_confirm_sendsms_content",
						"string"));
				owner.rechargeButton.setVisibility(View.VISIBLE);
				owner.exitButton.setVisibility(View.GONE);
			} else {
				owner.smsSendReported = true;
				PaymentActivity.IsTimeOut = false;
				owner.progressDialog.dismiss();
				PaymentActivity.paymentResult = 1;
				PaymentActivity.errorstr = owner.getResources().getString(
						ResourceTool.GetResourceId(context, "linkpay_sendsms_fail",
								"string"));
				PaymentActivity.smsoperationresult = "1";
				owner.showErrorDialog(PaymentActivity.errorstr);
			}
			// Unregisters only on a matching broadcast.
			owner.activity.unregisterReceiver(owner.smsReceiver);
		}
	}
}
