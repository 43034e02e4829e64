/*
 * STAND-IN for the game that uses this library: the start example. It does the game's part of a
 * payment and no more: starts the stand-in payment server (or uses -Dlinkpay.server.url), starts
 * PaymentActivity under Robolectric with an order's extras (each overridable with -Dname=value,
 * ui_horizontal too), lets the goods-info fetch finish and prints what the screen shows. With
 * -Drecords=true it starts RecordsConsumptionActivity for the customer instead and prints its rows;
 * on a fresh stand-in it first places -Dorders (default 2) orders with gSMSAPI, as earlier payments
 * through the SMS screen would have. Run: mvn -B -q test -Dtest=GameStart (see README).
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import paymentserver.StubPaymentServer;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
	private static final String[] EXTRAS = { "customer", "player-7", "softgood", "100 gems", "gamename", "Sky Castle",
			"company", "Velvovio", "money", "1050", "softcode", "SC01", "keys", "K3Y", "softserver", "s1",
			"orderno", "ORD42", "playername", "Ann" };

	@Test
	public void start() throws Exception {
		StubPaymentServer stub = null;
		if (System.getProperty("linkpay.server.url") == null) {
			stub = new StubPaymentServer(0);
			System.setProperty("linkpay.server.url", stub.url());
		}
		Intent intent = new Intent();
		for (int i = 0; i < EXTRAS.length; i += 2) {
			intent.putExtra(EXTRAS[i], System.getProperty(EXTRAS[i], EXTRAS[i + 1]));
		}
		intent.putExtra("ui_horizontal", Boolean.getBoolean("ui_horizontal"));
		System.out.println("payment server: " + System.getProperty("linkpay.server.url"));
		if (Boolean.getBoolean("records")) {
			for (int i = 0; stub != null && i < Integer.getInteger("orders", 2); i++) {
				placeOrder(intent);
			}
			RecordsConsumptionActivity records = Robolectric.buildActivity(RecordsConsumptionActivity.class,
					intent.setClass(RuntimeEnvironment.getApplication(), RecordsConsumptionActivity.class)).setup().get();
			settle(records.waitDialog);
			print(records.getWindow().getDecorView(), "\n");
			ListView list = Screens.first(records.getWindow().getDecorView(), ListView.class);
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), " | ");
			}
		} else {
			PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
					intent.setClass(RuntimeEnvironment.getApplication(), PaymentActivity.class)).setup().get();
			settle(payment.waitDialog);
			print(payment.getWindow().getDecorView(), "\n");
		}
		if (stub != null) {
			stub.stop();
		}
	}

	/** Lets the screen's fetch finish; prints a dialog the screen opens instead. */
	private static void settle(Dialog wait) throws Exception {
		while (wait.isShowing()) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != wait && dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + Shadows.shadowOf(dialog).getMessage());
		}
	}

	private static void placeOrder(Intent order) throws Exception {
		JSONObject request = new JSONObject().put("serverid", "gSMSAPI").put("channelid", "001").put("mobile", "13012345678");
		for (int i = 0; i < EXTRAS.length; i += 2) {
			request.put(EXTRAS[i], order.getStringExtra(EXTRAS[i]));
		}
		HttpUtil.sendHttpEncodeMsg(request);
	}

	private static void print(View view, String separator) {
		StringBuilder line = new StringBuilder();
		collect(view, line, separator);
		System.out.println(line.substring(0, Math.max(0, line.length() - separator.length())));
	}

	private static void collect(View view, StringBuilder line, String separator) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			line.append(view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append(separator);
		}
		for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), line, separator);
		}
	}
}
