/*
 * UI-thread handler that drives the SMS payment layout by message code. Code 0 sends the SMS, 2
 * starts the result task on a new thread, 3 marks success and broadcasts remove_shenzhoufu_view, 1
 * and 4 report errors, and 5 switches the screen to its timeout state.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ChinaunicomSmsHandler extends Handler {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomSmsHandler(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            layout.sendSMS();
        } else if (msg.what == 1) {
            // Error path: the pay button guarded by ChinaunicomPayClickListener is re-enabled
            // before the message carried in msg.obj is shown.
            layout.active = true;
            layout.progressDialog.dismiss();
            String str = String.valueOf(msg.obj);
            layout.showErrorDialog(str);
        } else if (msg.what == 2) {
            // 监听短信发送后;
            new Thread(layout.resultTask).start();
        } else if (msg.what == 3) {
            // 支付完成，通知移除支付界面
            layout.progressDialog.dismiss();
            PaymentActivity.paymentResult = 0;
            PaymentActivity.smsoperationresult = "0";
            Intent intent = new Intent("remove_shenzhoufu_view");
            layout.activity.sendBroadcast(intent);
        } else if (msg.what == 4) {
            // 失败界面
            layout.progressDialog.dismiss();
            Intent intent = new Intent("get_smsresult_error");
            layout.activity.sendBroadcast(intent);

        } else if (msg.what == 5) {
            layout.progressDialog.dismiss();

            // Sent by ChinaunicomTimeoutTask; the shared IsTimeOut flag makes
            // PaymentBackClickListener show its timeout dialog, and only the exit button stays
            // visible.
            PaymentActivity.IsTimeOut = true;
            layout.smsContentText.setText(ResourceTool.GetResourceId(layout.activity, "linkpay_sms_timeout_prompt", "string"));
            layout.rechargeButton.setVisibility(View.GONE);
            layout.exitButton.setVisibility(View.VISIBLE);
        }
    }

}
