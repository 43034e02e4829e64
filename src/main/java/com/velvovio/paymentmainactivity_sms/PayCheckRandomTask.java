/*
 * Background task that submits the activity's randomCode to the server with serverid
 * gPayCheckRandomC. On success it saves the returned mobile number and the current SIM subscriber
 * id in shared data, then sends message 6. A non-zero result and an unparseable reply each count
 * as one failed attempt on the activity's shared retryCount. While the count stays below 4,
 * message 4 is posted after 3 seconds; after that the count resets and message 7 is sent. If the
 * request cannot be built, message 5 goes out with an error string.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// 验证并绑定手机号
final class PayCheckRandomTask implements Runnable {
	private PaymentActivity paymentActivity;

	PayCheckRandomTask(PaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	@Override
	public final void run() {
		String softcode = this.paymentActivity.extras.getString("softcode");
		String keys = this.paymentActivity.extras.getString("keys");
		JSONObject request = new JSONObject();

		try {
			request.put("serverid", "gPayCheckRandomC");
			request.put("softcode", softcode);
			request.put("keys", keys);
			request.put("random", this.paymentActivity.randomCode);
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle msgBundle = new Bundle();
			msgBundle.putString("errorStr", this.paymentActivity.getResources()
					.getString(ResourceTool.GetResourceId(this.paymentActivity,
							"linkpay_soft_data_error", "string")));
			Message localMessage = new Message();
			localMessage.setData(msgBundle);
			localMessage.what = 5;
			this.paymentActivity.resultHandler.sendMessage(localMessage);
			return;
		}

		String response = HttpUtil.sendHttpEncodeMsg(request);
		JSONTokener jsonParser = new JSONTokener(response);
		
		
		try {
			JSONObject responseJson = (JSONObject) jsonParser.nextValue();
			int result = responseJson.getInt("result");
			
			if (result == 0) {
				// The number and the subscriber id are saved as a pair, payment_playerid and
				// payment_playersi, which records the SIM the number was bound under.
				DataTool.setShareData(this.paymentActivity,
						"payment_playerid", responseJson.getString("mobile"));
				// 记录当前SIM卡的IMSI
				DataTool.setShareData(this.paymentActivity,
						"payment_playersi",
						PhoneBaseUtil.getSubscriberId(this.paymentActivity));
				this.paymentActivity.resultHandler.sendEmptyMessage(6);
			} else {
				// Example: starting from 0, failures one to three each post message 4 after 3000
				// ms. The fourth brings the count to 4, resets it to 0 and sends message 7. A
				// success does not reset the count.
				this.paymentActivity.retryCount++;
				if(this.paymentActivity.retryCount < 4) {
					this.paymentActivity.resultHandler.sendEmptyMessageDelayed(4, 3000);
				} else {
					this.paymentActivity.retryCount = 0;
					this.paymentActivity.resultHandler.sendEmptyMessage(7);
				}
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			// A parse failure uses the same retry counting as a rejection from the server.
			this.paymentActivity.retryCount++;
			if(this.paymentActivity.retryCount < 4) {
				this.paymentActivity.resultHandler.sendEmptyMessageDelayed(4, 3000);
			} else {
				this.paymentActivity.retryCount = 0;
				this.paymentActivity.resultHandler.sendEmptyMessage(7);
			}
		}
	}
}
