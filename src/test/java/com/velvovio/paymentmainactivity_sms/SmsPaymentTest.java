/*
 * Tests of the SMS payment on an already bound phone. Each test starts from smsScreen, taps
 * recharge to capture the billing SMS, and then drives one outcome. A paid order with sent status
 * OK reaches the success screen with result 0. A failed send or an unreadable reply exits with
 * result 1. An unpaid order reaches the no-result screen, whose determine button queries again. A
 * missing sent status times out, and leaving afterwards reports the failure to the server.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import paymentserver.StubPaymentServer;

/** The SMS payment, its result, its timeout and leaving. */
public class SmsPaymentTest extends Screens {

	@Test
	public void paidOrderEndsOnTheSuccessScreenWithResultZero() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		ShadowSmsManager.TextSmsParams sms = recharge(activity);
		// A static field, set by the recharge request and read by the server calls below.
		String id = PaymentActivity.smspaymentid;
		assertEquals("106555600001", sms.getDestinationAddress());
		// The body must be ZF, the payment id, a fixed-width field, 64 hex characters, then # and
		// the order number from the launch extras.
		assertTrue(sms.getText(), sms.getText().matches("ZF" + id + "001050[0-9a-f]{64}#ORD42"));
		// Marked paid before the sent status arrives, so the first result query already succeeds.
		server.markPaid(id);
		sentStatus(sms, Activity.RESULT_OK);
		await(() -> activity.chargeSuccessLayout != null);
		click(activity.getWindow().getDecorView(), string("linkpay_back_game"));
		assertEquals(1000, shadowOf(activity).getResultCode());
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("result", 1));
	}

	@Test
	public void horizontalFrameMovesTheStepMenuToTheLastStep() throws Exception {
		// ui_horizontal shows the step menu; on success the check mark must move to the last step,
		// with its label in white.
		PaymentActivity activity = smsScreen(order(PaymentActivity.class).putExtra("ui_horizontal", true));
		assertEquals(View.VISIBLE, activity.chargeOperatingCheck.getVisibility());
		ShadowSmsManager.TextSmsParams sms = recharge(activity);
		server.markPaid(PaymentActivity.smspaymentid);
		sentStatus(sms, Activity.RESULT_OK);
		await(() -> activity.chargeSuccessLayout != null);
		assertEquals(View.INVISIBLE, activity.chargeOperatingCheck.getVisibility());
		assertEquals(View.VISIBLE, activity.achieveChargeCheck.getVisibility());
		assertEquals(Color.WHITE, activity.achieveChargeLabel.getCurrentTextColor());
	}

	@Test
	public void failedSendEndsWithResultOne() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		// A generic send failure exits through the dialog with the send-failure text and result 1.
		sentStatus(recharge(activity), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(string("linkpay_sendsms_fail"), OrderScreenTest.exitThroughDialog(activity));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
	}

	@Test
	public void unreadableChargeReplyEndsWithResultOne() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		answerEverything("Service Unavailable");
		// The recharge request itself gets the unreadable reply, which ends the payment as failed.
		activity.chinaunicomSmsLayout.rechargeButton.performClick();
		await(() -> !activity.chinaunicomSmsLayout.progressDialog.isShowing());
		assertEquals(string("linkpay_payment_faild"), OrderScreenTest.exitThroughDialog(activity));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
	}

	@Test
	public void emptyRecordListIsQueriedAgainOnBothScreens() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		ShadowSmsManager.TextSmsParams sms = recharge(activity);
		// An empty record list from the first query leads to the no-result screen.
		answerEverything("{\"result\":0,\"list\":\"[]\"}");
		sentStatus(sms, Activity.RESULT_OK);
		// After one request the StubPaymentServer answers again; the second call waits for the
		// running total of 2.
		backToStandIn(1);
		await(() -> activity.getSmsErrorLayout != null, Duration.ofSeconds(1));
		answerEverything("{\"result\":0,\"list\":\"[]\"}");
		click(activity.getSmsErrorLayout, string("linkpay_determine"));
		backToStandIn(2);
		server.markPaid(PaymentActivity.smspaymentid);
		// Five-second steps fire the screen's delayed re-queries until the paid order is seen.
		await(() -> activity.chargeSuccessLayout != null, Duration.ofSeconds(5));
	}

	@Test
	public void unpaidOrderEndsOnTheNoResultScreenWhoseButtonQueriesAgain() throws Exception {
		PaymentActivity activity = noResultScreen();
		assertTrue(texts(activity.getSmsErrorLayout).contains(string("linkpay_getsmsresult_error")));
		click(activity.getSmsErrorLayout, string("linkpay_determine"));
		// Three rounds of real sleep plus five virtual seconds with the order still unpaid; the
		// no-result screen must remain shown.
		for (int poll = 0; poll < 3; poll++) {
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		assertTrue(activity.getSmsErrorLayout.isShown());
		server.markPaid(PaymentActivity.smspaymentid);
		await(() -> activity.chargeSuccessLayout != null, Duration.ofSeconds(5));
	}

	@Test
	public void failedOrderOnTheNoResultScreenEndsWithResultOne() throws Exception {
		PaymentActivity activity = noResultScreen();
		// Marked failed before the query, so the button's query ends in the failure dialog with
		// result 1.
		server.markFailed(PaymentActivity.smspaymentid);
		click(activity.getSmsErrorLayout, string("linkpay_determine"));
		await(() -> !activity.getSmsErrorLayout.progressDialog.isShowing());
		assertEquals(string("linkpay_sms_pay_faild"), OrderScreenTest.exitThroughDialog(activity));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
	}

	@Test
	public void leavingTheNoResultScreenAsksFirst() throws Exception {
		PaymentActivity activity = noResultScreen();
		// Exit first asks for confirmation; the activity keeps running until the positive button
		// is pressed.
		click(activity.getWindow().getDecorView(), string("linkpay_exit"));
		assertFalse(activity.isFinishing());
		confirm(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1000, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
	}

	/** An order sent and left unpaid: after the result polls, the "could not get the result" screen. */
	private PaymentActivity noResultScreen() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		sentStatus(recharge(activity), Activity.RESULT_OK);
		await(() -> activity.getSmsErrorLayout != null, Duration.ofSeconds(1));
		return activity;
	}

	@Test
	public void backWithNothingPendingReturnsNoPayment() {
		PaymentActivity activity = open(order(PaymentActivity.class));
		// Back with no payment in flight exits at once with result 1 and the no-payment text.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1000, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
		assertEquals(string("linkpay_no_payment"), shadowOf(activity).getResultIntent().getStringExtra("errorstr"));
	}

	@Test
	public void noSentStatusTimesOutAndTheExitButtonReportsTheFailure() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		recharge(activity);
		smsTimeout();
		// After the timeout, the SMS text area shows the timeout prompt.
		assertEquals(string("linkpay_sms_timeout_prompt"), activity.chinaunicomSmsLayout.smsContentText.getText().toString());
		activity.chinaunicomSmsLayout.exitButton.performClick();
		// The negative button keeps the screen; the positive button then exits with result 1.
		confirm(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.chinaunicomSmsLayout.exitButton.performClick();
		confirm(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
		// The failure report reaches the server asynchronously, so the test waits for paystate
		// FAILED.
		await(() -> StubPaymentServer.FAILED.equals(server.paystate(PaymentActivity.smspaymentid)));
	}

	@Test
	public void backAfterATimeoutAsksThenReportsTheFailure() throws Exception {
		PaymentActivity activity = smsScreen(order(PaymentActivity.class));
		recharge(activity);
		smsTimeout();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back after a timeout also asks first: the negative button stays, and the positive button
		// exits and reports the failure.
		confirm(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
		await(() -> StubPaymentServer.FAILED.equals(server.paystate(PaymentActivity.smspaymentid)));
	}
}
