/*
 * Robolectric tests of binding the player's phone before the SMS payment. Each test sets the SIM
 * with unicomPhone, opens the order screen and taps next step. A phone already bound on this SIM
 * goes straight to the SMS layout. Otherwise a confirm dialog sends a binding SMS; after four
 * missed checks, a phone-number dialog and then a verification-code dialog bind the phone instead.
 * Unreadable server replies must fail softly with toasts while the dialogs stay usable.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.SmsManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Binding the player's phone before the SMS payment. */
public class BindingTest extends Screens {

	@Test
	public void bindsBySmsThenGoesStraightToPaymentOnTheSameSim() {
		unicomPhone("46001");
		PaymentActivity activity = open(order(PaymentActivity.class));
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		assertEquals(string("linkpay_send_sms_text_char"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(AlertDialog.BUTTON_POSITIVE);
		// The flag must be true again once the confirm dialog has closed.
		assertTrue(UiFunctions.defaultEnabled);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1065556000000000", sms.getDestinationAddress());
		// The binding SMS body must be exactly 32 lowercase hex characters.
		assertTrue(sms.getText(), sms.getText().matches("[0-9a-f]{32}"));
		// Tells the server that this body arrived from MOBILE, which completes the bind on the
		// server side.
		server.smsReceived(MOBILE, sms.getText());
		// A one-second step advances virtual time so the app's scheduled bind checks run.
		await(() -> activity.chinaunicomSmsLayout != null, Duration.ofSeconds(1));
		assertEquals(MOBILE, DataTool.getShareData(activity, "payment_playerid"));
		String stored = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("payment_playerid", "");
		// The raw preference must be non-empty but must not contain the number in plain text,
		// while DataTool still reads it back as MOBILE.
		assertFalse(stored, stored.isEmpty() || stored.contains(MOBILE));

		// A second launch on the same SIM skips the binding dialog and opens the SMS layout
		// directly.
		PaymentActivity again = open(order(PaymentActivity.class));
		click(again.getWindow().getDecorView(), string("linkpay_next_step"));
		assertNotNull(again.chinaunicomSmsLayout);
	}

	@Test
	public void otherOperatorsSimGetsAToastAndStays() {
		unicomPhone("46000");
		PaymentActivity activity = open(order(PaymentActivity.class));
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		assertEquals(string("linkpay_you_not_unicon"), ShadowToast.getTextOfLatestToast());
		assertNull(activity.chinaunicomSmsLayout);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancellingTheConfirmDialogKeepsTheOrderScreenUsable() {
		unicomPhone("46001");
		PaymentActivity activity = open(order(PaymentActivity.class));
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		confirm(AlertDialog.BUTTON_NEGATIVE);
		// Cancelling leaves randomCode empty, and the next tap shows the confirm dialog again.
		assertEquals("", activity.randomCode);
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		assertEquals(string("linkpay_send_sms_text_char"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unreadableRepliesCountAsMissesThenAsFailuresInTheDialogs() throws Exception {
		unicomPhone("46001");
		PaymentActivity activity = open(order(PaymentActivity.class));
		// From here every request gets an unreadable reply, so the checks miss and the code
		// request fails with a toast.
		answerEverything("Service Unavailable");
		EnterPhoneNumberDialog phone = phoneNumberDialog(activity);
		phone.phoneInput.setText(MOBILE);
		click(phone.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> !phone.waitingDialog.isShowing());
		assertEquals(string("linkpay_send_sms_faild"), ShadowToast.getTextOfLatestToast());
		// Lets the fixed server take five requests in total; after that, the next click reaches
		// the StubPaymentServer and gets a real code.
		backToStandIn(5);
		click(phone.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> ShadowDialog.getLatestDialog() instanceof EnterVerificationCodeDialog);

		EnterVerificationCodeDialog code = (EnterVerificationCodeDialog) ShadowDialog.getLatestDialog();
		// Unreadable replies again, this time for the code submit only: even the right code fails,
		// and the dialog stays open.
		answerEverything("Service Unavailable");
		code.codeInput.setText(server.codeSentTo(MOBILE));
		click(code.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> !code.progressDialog.isShowing());
		assertEquals(string("linkpay_verification_faild"), ShadowToast.getTextOfLatestToast());
		assertTrue(code.isShowing());
	}

	@Test
	public void fourMissesLeadToBindingByVerificationCode() {
		unicomPhone("46001");
		PaymentActivity activity = open(order(PaymentActivity.class));
		EnterPhoneNumberDialog phone = phoneNumberDialog(activity);
		// A seven-digit number gets the server's length message as a toast, and no code dialog
		// appears.
		phone.phoneInput.setText("1301234");
		click(phone.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> !phone.waitingDialog.isShowing());
		assertEquals("手机号码必须是11位数字", ShadowToast.getTextOfLatestToast());
		phone.phoneInput.setText(MOBILE);
		click(phone.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> ShadowDialog.getLatestDialog() instanceof EnterVerificationCodeDialog);
		assertFalse(phone.isShowing());

		EnterVerificationCodeDialog code = (EnterVerificationCodeDialog) ShadowDialog.getLatestDialog();
		// An extra digit makes the code wrong; the server's message is toasted, and the dialog
		// stays for a retry.
		code.codeInput.setText(server.codeSentTo(MOBILE) + "0");
		click(code.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> !code.progressDialog.isShowing());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isShowing());
		code.codeInput.setText(server.codeSentTo(MOBILE));
		click(code.getWindow().getDecorView(), string("linkpay_determine"));
		await(() -> activity.chinaunicomSmsLayout != null);
		assertFalse(code.isShowing());
		assertEquals(MOBILE, DataTool.getShareData(activity, "payment_playerid"));
		// A verified bind stores the number and also the subscriber id that unicomPhone gave the
		// SIM.
		assertEquals("460011234567890", DataTool.getShareData(activity, "payment_playersi"));
	}

	/** Next step, confirm the binding SMS, then four missed checks: returns the phone number dialog. */
	private static EnterPhoneNumberDialog phoneNumberDialog(PaymentActivity activity) {
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		confirm(AlertDialog.BUTTON_POSITIVE);
		// The one-second step lets the missed checks run in virtual time before the phone-number
		// dialog opens.
		await(() -> ShadowDialog.getLatestDialog() instanceof EnterPhoneNumberDialog, Duration.ofSeconds(1));
		return (EnterPhoneNumberDialog) ShadowDialog.getLatestDialog();
	}
}
