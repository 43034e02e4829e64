/*
 * Plain holder for the six TextViews of one consumption-record row, covering number, goods, money,
 * pay type, pay state and time; its user fills in the fields.
 */
package com.velvovio.paymentmainactivity_sms;

import android.widget.TextView;

// 消费记录列表一行中的控件
final class ViewHolder {
    TextView numberText;
    TextView softgoodText;
    TextView moneyText;
    TextView paytypeText;
    TextView paystateText;
    TextView timeText;

    ViewHolder(RecordsConsumptionActivity activity) {
    }
}
