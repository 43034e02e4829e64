/*
 * Retry button of GetSMSErrorLayout: it shows the layout's progress dialog with the SMS-pay
 * waiting text, then runs getResult on a new thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private GetSMSErrorLayout layout;

    RetryClickListener(GetSMSErrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        UiFunctions.startWaitDialog(
                layout.getResources().getString(
                        ResourceTool.GetResourceId(layout.activity,
                                "linkpay_waiting_SMS_pay", "string")),
                layout.progressDialog, layout.activity);
        // The click returns at once; the progress dialog stays up until a result message closes it
        // (GetSmsResultHandler does so for what 1 and 3).
        new Thread(layout::getResult).start();
    }
}
