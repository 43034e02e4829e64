package com.velvovio.paymentmainactivity_sms;

import org.json.JSONException;
import org.json.JSONObject;

// 上报支付失败
final class PayFailedReportTask implements Runnable {
	private PaymentActivity paymentActivity;

	PayFailedReportTask(PaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	@Override
	public final void run() {

		String softcode = this.paymentActivity.extras.getString("softcode");
		String keys = this.paymentActivity.extras.getString("keys");

		JSONObject secondCase = new JSONObject();
		try {
			secondCase.put("serverid", "gPayFailedMsgC");
			secondCase.put("softcode", softcode);
			secondCase.put("keys", keys);
			secondCase
					.put("smspaymentid", PaymentActivity.smspaymentid);
			secondCase.put("errortype", "0");
		} catch (JSONException e3) {
			e3.printStackTrace();
			return;
		}
		HttpUtil.sendHttpEncodeMsg(secondCase);
	}

}
