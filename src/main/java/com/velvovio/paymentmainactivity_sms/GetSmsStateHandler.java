/*
 * A Handler that keeps the default, no-op message handling and is bound to the looper of the
 * thread that constructs it.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Handler;

// 支付结果界面的状态处理器：只被创建，不处理消息
final class GetSmsStateHandler extends Handler {

    GetSmsStateHandler(GetSMSErrorLayout layout) {
    }
}
