/*
 * Background task that reports a failed SMS payment. It builds a JSON request holding server id
 * gPayFailedMsgC, the layout's softcode and keys, the shared smspaymentid and error type "0", then
 * sends it through HttpUtil.sendHttpEncodeMsg.
 */
package com.velvovio.paymentmainactivity_sms;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsFailedReportTask implements Runnable {

    private ChinaunicomSMSPaymentLatyout layout;

    SmsFailedReportTask(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void run() {
        String softcode = layout.payParams.getString("softcode");
        String keys = layout.payParams.getString("keys");

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("serverid", "gPayFailedMsgC");
            jsonParams.put("softcode", softcode);
            jsonParams.put("keys", keys);

            jsonParams.put("smspaymentid", PaymentActivity.smspaymentid);
            jsonParams.put("errortype", "0");

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        HttpUtil.sendHttpEncodeMsg(jsonParams);
    }
}
