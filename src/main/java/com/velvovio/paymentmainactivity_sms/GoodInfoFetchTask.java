/*
 * Background task that asks the server for a product's payment details and reports the outcome
 * through the activity's resultHandler. It reads the product fields from the activity's extras and
 * posts them as a JSON request with serverid gChGood. On success it stores the product id and
 * payment context in static fields of PaymentActivity and in the activity's availablePayType, then
 * sends message 9. Every failure sends message 1 with an errorStr. Once the HTTP call returns,
 * message 0 is sent before the reply is parsed, whatever the outcome.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// 读取商品信息
final class GoodInfoFetchTask implements Runnable {
	private PaymentActivity paymentActivity;

	GoodInfoFetchTask(PaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	@Override
	public final void run() {

		// A key missing from extras gives null, and the put below then leaves that field out of
		// the request.
		String softcode = this.paymentActivity.extras.getString("softcode");
		String keys = this.paymentActivity.extras.getString("keys");
		String company = this.paymentActivity.extras.getString("company");
		String softgood = this.paymentActivity.extras.getString("softgood");
		String money = this.paymentActivity.extras.getString("money");

		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "gChGood");
			request.put("softcode", softcode);
			request.put("keys", keys);
			request.put("company", company);
			request.put("softgood", softgood);
			request.put("money", money);
			request.put("version", "2");
		} catch (JSONException e) {
			// A failed put means the request cannot be built, so the soft-data error goes out as
			// message 1 and the network call is skipped.
			e.printStackTrace();
			Bundle msgBundle = new Bundle();
			msgBundle.putString("errorStr", this.paymentActivity.getResources()
					.getString(ResourceTool.GetResourceId(this.paymentActivity,
							"linkpay_soft_data_error", "string")));
			Message localMessage = new Message();
			localMessage.setData(msgBundle);
			localMessage.what = 1;
			this.paymentActivity.resultHandler.sendMessage(localMessage);
			return;
		}

		String response = HttpUtil.sendHttpEncodeMsg(request);

		JSONTokener jsonParser = new JSONTokener(response);

		// Message 0 is posted before the reply is checked, so the handler receives it ahead of
		// either 9 or 1.
		this.paymentActivity.resultHandler.sendEmptyMessage(0);

		try {
			// The cast throws ClassCastException when the body is a JSON array or a bare value.
			// That, or any missing key, falls into the catch below and yields the connection-error
			// text.
			JSONObject responseJson = (JSONObject) jsonParser.nextValue();
			int result = responseJson.getInt("result");
			
			if (result == 0) {
				PaymentActivity.static_goodid = responseJson.getString("goodid");

				this.paymentActivity.availablePayType = responseJson.getString("availablepaytype");
				PaymentActivity.contextnumber = responseJson.getString("contextnumber");
				PaymentActivity.smsgoodexpand = responseJson.getString("smsgoodexpand");

				// Each payment-method flag is one character of availablePayType: index 4 gives
				// smsCode, 3 szfCode, 2 zfbCode and 1 wobiCode, and index 0 is not read. For
				// example, from abcde smsCode is e and wobiCode is b. The string needs at least
				// five characters.
				PaymentActivity.smsCode = this.paymentActivity.availablePayType.substring(4, 5);
				PaymentActivity.szfCode = this.paymentActivity.availablePayType.substring(3,4);
				PaymentActivity.zfbCode = this.paymentActivity.availablePayType.substring(2,3);
				PaymentActivity.wobiCode = this.paymentActivity.availablePayType.substring(1,2);
				
				this.paymentActivity.resultHandler.sendEmptyMessage(9);
			} else {
				// A non-zero result carries the server's desc, which is passed on unchanged as
				// errorStr.
				String resultErrorStr = responseJson.getString("desc");
				Bundle msgBundle = new Bundle();
				msgBundle.putString("errorStr", resultErrorStr);
				Message localMessage = new Message();
				localMessage.setData(msgBundle);
				localMessage.what = 1;
				this.paymentActivity.resultHandler.sendMessage(localMessage);
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			Bundle msgBundle = new Bundle();
			msgBundle
					.putString(
							"errorStr",
							this.paymentActivity
									.getResources()
									.getString(
											ResourceTool
													.GetResourceId(
															this.paymentActivity,
															"linkpay_server_connection_error",
															"string")));
			Message localMessage = new Message();
			localMessage.setData(msgBundle);
			localMessage.what = 1;
			this.paymentActivity.resultHandler.sendMessage(localMessage);
		}
	}
}
