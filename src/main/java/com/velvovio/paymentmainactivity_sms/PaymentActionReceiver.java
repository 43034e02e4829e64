/*
 * Broadcast receiver that turns actions sent by the layouts and handlers into screen changes on
 * PaymentActivity. Confirming the order leads either to the stored-player path or to the operator
 * check. The success action shows the success screen, removing that screen returns the result to
 * the caller, and an SMS result error swaps in the error layout.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PaymentActionReceiver extends BroadcastReceiver {

    private PaymentActivity paymentActivity;

    PaymentActionReceiver(PaymentActivity pactivity) {
        paymentActivity = pactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("remove_confirmorder_view")) {
            // If a player id is stored and the saved subscriber id equals the current SIM's,
            // message 6 opens the SMS payment screen. In every other case message 2 runs the SIM
            // operator check first.
            if (!"".equals(DataTool.getShareData(paymentActivity, "payment_playerid"))) {
                String playSI = DataTool.getShareData(paymentActivity, "payment_playersi");
                if (playSI.equals(PhoneBaseUtil.getSubscriberId(paymentActivity)))
                    paymentActivity.resultHandler.sendEmptyMessage(6);
                else
                    paymentActivity.resultHandler.sendEmptyMessage(2);
            } else
                paymentActivity.resultHandler.sendEmptyMessage(2);
        } else if (action.equals("remove_shenzhoufu_view")) {


            paymentActivity.isPaymentDone = true;
            if (PaymentActivity.ui_horizontal) {
                paymentActivity.showChargeSuccessStep();
            } else {
                paymentActivity.showChargeSuccessLayout();
            }
        } else if (action.equals("remove_chargesuccess_view")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", PaymentActivity.paymentResult);
            resultIntent.putExtra("errorstr", PaymentActivity.errorstr);
            paymentActivity.setResult(1000, resultIntent);
            paymentActivity.finish();

        } else if (action.equals("get_smsresult_error")) {
            // With isPaymentDone false, the back button asks for exit confirmation instead of
            // finishing straight away.
            paymentActivity.isPaymentDone = false;

            paymentActivity.getSmsErrorLayout = new GetSMSErrorLayout(
                    paymentActivity, paymentActivity.extras);
            paymentActivity.contentFrame.removeAllViews();
            paymentActivity.contentFrame
                    .addView(paymentActivity.getSmsErrorLayout);

        }
    }

}
