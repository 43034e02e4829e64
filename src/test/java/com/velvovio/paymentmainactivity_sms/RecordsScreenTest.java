/*
 * Tests of the consumption-records screen against StubPaymentServer. Orders are posted directly
 * through HttpUtil with the same fields the SMS payment uses. The screen must then list only the
 * launching customer's orders, in the order they were placed, showing paid and unpaid states. A
 * refusal or an unreadable reply must instead exit through the error dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The records screen. */
public class RecordsScreenTest extends Screens {

	@Test
	public void listsTheCustomersOrdersInOrder() throws Exception {
		placeOrder("player-7", "100 gems", "1050");
		// Marks the second order paid, so the two rows show different pay states.
		server.markPaid(placeOrder("player-7", "sword", "600"));
		// Another customer's order, which must not be listed: the row count stays 2.
		placeOrder("someone-else", "shield", "300");
		RecordsConsumptionActivity activity = Robolectric.buildActivity(RecordsConsumptionActivity.class,
				order(RecordsConsumptionActivity.class)).setup().get();
		await(() -> !activity.waitDialog.isShowing());
		assertEquals(string("linkpay_dear_user") + "player-7", texts(activity.getWindow().getDecorView()).get(0));
		ListView list = first(activity.getWindow().getDecorView(), ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are numbered from 1 and show money in yuan: 1050 fen becomes 10.5, and 600 becomes
		// 6.
		assertEquals("[1, 100 gems, 10.5, 短信, " + string("linkpay_sms_paying") + "]",
				texts(list.getAdapter().getView(0, null, list)).subList(0, 5).toString());
		assertEquals("[2, sword, 6, 短信, " + string("linkpay_sms_payed") + "]",
				texts(list.getAdapter().getView(1, null, list)).subList(0, 5).toString());
	}

	@Test
	public void refusalOrUnreadableReplyExits() throws Exception {
		RecordsConsumptionActivity activity = Robolectric.buildActivity(RecordsConsumptionActivity.class,
				order(RecordsConsumptionActivity.class).putExtra("keys", "")).setup().get();
		await(() -> !activity.waitDialog.isShowing());
		assertEquals("缺少软件编码或密钥", OrderScreenTest.exitThroughDialog(activity));
		// For this screen an unreadable reply gives the service-system error rather than the
		// connection error.
		answerEverything("Service Unavailable");
		RecordsConsumptionActivity unreadable = Robolectric.buildActivity(RecordsConsumptionActivity.class,
				order(RecordsConsumptionActivity.class)).setup().get();
		await(() -> !unreadable.waitDialog.isShowing());
		assertEquals(string("linkpay_service_system_error"), OrderScreenTest.exitThroughDialog(unreadable));
	}

	/** An order as the SMS payment screen makes it (gSMSAPI); returns its payment id. */
	private static String placeOrder(String customer, String softgood, String money) throws Exception {
		// The reply's smspaymentid is what markPaid needs to change the order's state.
		JSONObject answer = new JSONObject(HttpUtil.sendHttpEncodeMsg(new JSONObject().put("serverid", "gSMSAPI")
				.put("softcode", "SC01").put("keys", "K3Y").put("channelid", "001").put("customer", customer)
				.put("softgood", softgood).put("money", money).put("mobile", "13012345678")));
		return answer.getString("smspaymentid");
	}
}
