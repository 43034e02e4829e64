/*
 * Fire-and-forget task that reports a failed payment to the server with serverid gPayFailedMsgC.
 * It sends softcode and keys, the static PaymentActivity.smspaymentid and errortype 0. The reply
 * is ignored and nothing is posted to any handler. If the request cannot be built, the task just
 * returns.
 */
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

		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "gPayFailedMsgC");
			request.put("softcode", softcode);
			request.put("keys", keys);
			request
					.put("smspaymentid", PaymentActivity.smspaymentid);
			request.put("errortype", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		HttpUtil.sendHttpEncodeMsg(request);
	}

}
