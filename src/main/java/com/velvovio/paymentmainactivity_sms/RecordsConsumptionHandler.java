/*
 * UI-thread handler for the records screen: message 0 sets up the list adapter, 1 shows errorStr
 * from the message data in an exit dialog, and 2 closes the waiting dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RecordsConsumptionHandler extends Handler {

    private RecordsConsumptionActivity recordsActivity;

    RecordsConsumptionHandler(RecordsConsumptionActivity activity) {
        recordsActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 0, 1 and 2 match no case and are ignored.
        switch (msg.what) {
            case 0:
                recordsActivity.initAdapter();
                break;
            case 1:
                Bundle b = msg.getData();

                String errorStr = b.getString("errorStr");
                UiFunctions.exitDialog(recordsActivity, errorStr,
                        recordsActivity.exitDialog);
                break;
            case 2:
                recordsActivity.waitDialog.dismiss();
                break;
        }
    }
}
