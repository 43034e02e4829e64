/*
 * Runnable that calls getResult on the given ChinaunicomSMSPaymentLatyout, so the result query
 * runs off the main thread.
 */
package com.velvovio.paymentmainactivity_sms;

// 查询短信支付结果
final class ResultQueryTask implements Runnable {

    private ChinaunicomSMSPaymentLatyout layout;

    ResultQueryTask(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void run() {
        layout.getResult();
    }
}
