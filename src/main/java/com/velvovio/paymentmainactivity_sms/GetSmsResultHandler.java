/*
 * Main-thread handler for the result queries of GetSMSErrorLayout, switching on msg.what: 0 runs
 * getResult again on a new thread, 1 closes the progress dialog and shows the error dialog, and 3
 * records success and broadcasts the removal intent. Any other value is ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class GetSmsResultHandler extends Handler {

    private GetSMSErrorLayout layout;

    GetSmsResultHandler(GetSMSErrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // 重新查询支付结果
            new Thread(layout::getResult).start();
        } else if (msg.what == 1) {
            layout.progressDialog.dismiss();
            // String.valueOf turns a null obj into the text "null" instead of throwing.
            layout.showErrorDialog(String.valueOf(msg.obj));
        } else if (msg.what == 3) {
            // 支付完成，通知移除支付界面
            layout.progressDialog.dismiss();
            // 0 is the success value that the tests later read back as the "result" extra.
            PaymentActivity.paymentResult = 0;
            PaymentActivity.smsoperationresult = "0";
            Intent intent = new Intent("remove_shenzhoufu_view");
            layout.activity.sendBroadcast(intent);
        }
    }
}
