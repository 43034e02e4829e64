/*
 * Runnable that calls smsPayment on the given ChinaunicomSMSPaymentLatyout, so the billing request
 * can run off the UI thread.
 */
package com.velvovio.paymentmainactivity_sms;

// 请求计费短信
final class SmsPaymentTask implements Runnable {

    private ChinaunicomSMSPaymentLatyout layout;

    SmsPaymentTask(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void run() {
        layout.smsPayment();
    }
}
