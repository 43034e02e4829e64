/*
 * Background watchdog that waits 30 seconds. If the layout still has no SMS send report, it posts
 * message 5 so ChinaunicomSmsHandler shows the timeout prompt.
 */
package com.velvovio.paymentmainactivity_sms;

final class ChinaunicomTimeoutTask implements Runnable {

    private ChinaunicomSMSPaymentLatyout layout;

    ChinaunicomTimeoutTask(ChinaunicomSMSPaymentLatyout chLatyout) {
        layout = chLatyout;
    }

    @Override
    public final void run() {

        try {
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!layout.smsSendReported) {
            layout.messageHandler.sendEmptyMessage(5);
        }
    }
}
