/*
 * Key listener that accepts only digits: DigitsKeyListener(false, false) rejects both a sign and a
 * decimal point.
 */
package com.velvovio.paymentmainactivity_sms;

import android.text.method.DigitsKeyListener;

// 手机号码只能输入数字
final class PhoneInputKeyListener extends DigitsKeyListener {

    @SuppressWarnings("deprecation")
    PhoneInputKeyListener(EnterPhoneNumberDialog dialog) {
        super(false, false);
    }
}
