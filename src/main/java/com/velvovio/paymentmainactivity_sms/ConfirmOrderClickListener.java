/*
 * Confirm-order button handler that broadcasts remove_confirmorder_view, which
 * PaymentActionReceiver turns into the next payment step.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class ConfirmOrderClickListener implements View.OnClickListener {

    private ConfirmOrderLayou layout;

    ConfirmOrderClickListener(ConfirmOrderLayou clayou) {
        layout = clayou;
    }


    @Override
    public final void onClick(View v) {
        // textApplied works as a one-shot guard; clearing it first stops repeated taps from
        // sending the broadcast twice.
        if (layout.textApplied) {
            layout.setTextApplied(false);
            Intent intent = new Intent();
            intent.setAction("remove_confirmorder_view");
            layout.activity.sendBroadcast(intent);
        }
    }
}
