/*
 * Dismiss hook that sets the static UiFunctions.defaultEnabled flag back to true; BindingTest
 * expects true once the binding confirm closes.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

// 确认框关闭后重新允许点击确定
final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        UiFunctions.defaultEnabled = true;
    }
}
