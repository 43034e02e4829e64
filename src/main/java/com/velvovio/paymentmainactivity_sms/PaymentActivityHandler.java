/*
 * Main UI-thread state machine for PaymentActivity, keyed by message code. Code 2 checks the SIM
 * operator and opens a confirm dialog that can post 3 or 9. Code 3 shows a waiting dialog, sends
 * the SMS with a fresh random code and schedules code 4 four seconds (4000 ms) later, and code 4
 * starts the background charge check. Other codes close dialogs, show errors, open the SMS payment
 * screen or the phone-number and verification-code dialogs, or set the order text.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

final class PaymentActivityHandler extends Handler {

    private PaymentActivity paymentActivity;

    PaymentActivityHandler(PaymentActivity pactivity) {
        paymentActivity = pactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String simOperator;

        switch (msg.what) {
            case 0:
                if (paymentActivity.waitDialog.isShowing()) {
                    paymentActivity.waitDialog.dismiss();
                }
                break;

            // Failure path: the error text arrives in the message data under the key errorStr and
            // is shown in an exit dialog.
            case 1:
                if (paymentActivity.waitDialog.isShowing()) {
                    paymentActivity.waitDialog.dismiss();
                }
                Bundle b = msg.getData();
                String errorstr = b.getString("errorStr");
                UiFunctions.exitDialog(paymentActivity, errorstr, paymentActivity.exitDialog);
                break;
            case 2:
                TelephonyManager telephonyManager = (TelephonyManager) paymentActivity
                        .getSystemService(Context.TELEPHONY_SERVICE);
                simOperator = telephonyManager.getSimOperator();
                // A null operator and any operator code other than "46001" show the same toast and
                // return here, so the confirm dialog is never opened.
                if (simOperator == null) {
                    Toast.makeText(
                            paymentActivity,
                            ResourceTool.GetResourceId(paymentActivity,
                                    "linkpay_you_not_unicon", "string"),
                            Toast.LENGTH_SHORT).show();

                    return;
                }
                if ("46001".equals(simOperator) == false) {

                    Toast.makeText(
                            paymentActivity,
                            ResourceTool.GetResourceId(paymentActivity,
                                    "linkpay_you_not_unicon", "string"),
                            Toast.LENGTH_SHORT).show();

                    return;
                }

                // 3 and 9 are the codes the confirm dialog may post back to this handler: 3 leads
                // to the SMS send in the next case and 9 to setting the order text.
                UiFunctions.startConfirmDialog(
                        paymentActivity,
                        paymentActivity.getResources().getString(
                                ResourceTool.GetResourceId(paymentActivity,
                                        "linkpay_send_sms_text_char", "string")),
                        paymentActivity.confirmDialog,
                        paymentActivity.resultHandler,
                        3,
                        9);
                break;

            case 3:
                UiFunctions.startWaitDialog(
                        paymentActivity.getResources().getString(
                                ResourceTool.GetResourceId(paymentActivity,
                                        "linkpay_sms_sending", "string")),
                        paymentActivity.waitDialog, paymentActivity);

                // A fresh value from DataTool.getUUID is kept on the activity and passed to
                // sendSMS, so each send uses a new code.
                paymentActivity.randomCode = DataTool.getUUID();

                // 发送短信
                paymentActivity.sendSMS(paymentActivity.randomCode);

                // 4秒
                paymentActivity.resultHandler.sendEmptyMessageDelayed(4, 4000L);
                break;

            case 4:
                // 短信发送一段时间后，启动线程检查支付结果
                new Thread(paymentActivity.checkChargeRunnable).start();
                break;

            // Error without exit: the waiting dialog closes and errorStr from the message data
            // shows as a long toast, while the activity stays open.
            case 5:
                paymentActivity.waitDialog.dismiss();

                Bundle bd = msg.getData();
                String errorStr = bd.getString("errorStr");
                Toast.makeText(paymentActivity, errorStr, Toast.LENGTH_LONG)
                        .show();
                break;

            // Shows step 1 of the SMS payment screen, in the horizontal or vertical form chosen by
            // the shared ui_horizontal flag.
            case 6:
                paymentActivity.waitDialog.dismiss();
                if (PaymentActivity.ui_horizontal) {
                    paymentActivity.showSmsPaymentStep(1);
                } else {
                    paymentActivity.showSmsPaymentLayout(1);
                }
                break;
            case 7:
                paymentActivity.waitDialog.dismiss();
                // This handler is passed to the dialog so the dialog can post further codes back
                // here.
                new EnterPhoneNumberDialog(paymentActivity, this).show();
                break;

            case 8:
                new EnterVerificationCodeDialog(paymentActivity, this).show();
                break;

            case 9:
                paymentActivity.confirmOrderLayout.setText();
                break;

            // Like case 0, this dismisses the waiting dialog only if it is showing; as the last
            // case it needs no break.
            case 10:
                if (paymentActivity.waitDialog.isShowing()) {
                    paymentActivity.waitDialog.dismiss();
                }
        }
    }
}
