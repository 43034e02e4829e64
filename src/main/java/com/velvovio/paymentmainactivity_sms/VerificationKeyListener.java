/*
 * Restricts the code input to unsigned whole numbers: DigitsKeyListener(false, false) rejects both
 * signs and decimal points.
 */
package com.velvovio.paymentmainactivity_sms;

import android.text.method.DigitsKeyListener;

// 验证码只能输入数字
final class VerificationKeyListener extends DigitsKeyListener {

    @SuppressWarnings("deprecation")
    VerificationKeyListener(EnterVerificationCodeDialog dialog) {
        super(false, false);
    }
}
