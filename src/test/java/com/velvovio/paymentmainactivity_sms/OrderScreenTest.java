/*
 * Tests of the order screen. After the goods fetch it must show the player, goods, price and
 * service phone. Every failure (blank channel meta-data, server refusal, no server, unreadable
 * reply) must end in an alert whose confirm finishes the activity with code 1000. The other test
 * classes reuse exitThroughDialog for the same exit check.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The order screen, its goods fetch and its exits. */
public class OrderScreenTest extends Screens {

	@Test
	public void showsTheOrderAndTheServicePhone() {
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, order(PaymentActivity.class)).setup().get();
		// textApplied turns true only once the fetched text is on screen; reading the views
		// earlier would miss it.
		await(() -> activity.confirmOrderLayout.textApplied);
		String shown = texts(activity.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("player-7, " + string("linkpay_commodity_name") + ", 100 gems"));
		assertTrue(shown, shown.contains("10.5" + string("linkpay_yuan")));
		assertTrue(shown, shown.contains(string("linkpay_service_phone") + ", 4006001000"));
	}

	@Test
	public void emptyChannelExitsAtOnce() {
		// Blanks the channel in the app's manifest meta-data before launch, so the screen must
		// refuse without any network call.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("CHINA_UNICOM_MOBILE_CHANNEL", "");
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, order(PaymentActivity.class)).setup().get();
		assertEquals(string("linkpay_wrong_channelid"), exitThroughDialog(activity));
	}

	@Test
	public void serverRefusalExitsWithResultOne() {
		// A money value of 0 makes the server refuse; the dialog shows the server's message
		// unchanged, and the result is 1.
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
				order(PaymentActivity.class).putExtra("money", "0")).setup().get();
		await(() -> !activity.waitDialog.isShowing());
		assertEquals("金额必须是正整数（分）", exitThroughDialog(activity));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
	}

	@Test
	public void noServerGivesTheConnectionError() {
		// With the server stopped, the goods fetch cannot connect.
		server.stop();
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, order(PaymentActivity.class)).setup().get();
		await(() -> !activity.waitDialog.isShowing());
		assertEquals(string("linkpay_server_connection_error"), exitThroughDialog(activity));
	}

	@Test
	public void unreadableReplyGivesTheConnectionError() throws Exception {
		answerEverything("Service Unavailable");
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, order(PaymentActivity.class)).setup().get();
		// The error alert replaces the progress dialog as the latest alert, so this waits until
		// the error is shown.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(string("linkpay_server_connection_error"), exitThroughDialog(activity));
	}

	/** Confirms the exit dialog; returns its message after checking the screen finished with 1000. */
	static String exitThroughDialog(android.app.Activity activity) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling applies setResult and finish before the asserts read them.
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(1000, shadowOf(activity).getResultCode());
		return message;
	}
}
