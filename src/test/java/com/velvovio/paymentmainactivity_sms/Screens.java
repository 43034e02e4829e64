/*
 * Shared base of the Robolectric screen tests. Before each test it starts a StubPaymentServer on a
 * free port and points the client at it through the linkpay.server.url system property.
 * answerEverything swaps in an HttpServer with one fixed reply, and backToStandIn points the
 * client back once enough requests have arrived. The helpers drive the UI: await pumps the main
 * looper while worker threads run, and find and click locate shown TextViews by their text.
 * smsScreen, recharge, sentStatus and smsTimeout walk the payment flow in that order.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import paymentserver.StubPaymentServer;

/**
 * Base of the screen tests: the stand-in payment server on a free port, the game's launch, the
 * device's part, and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	/**
	 * Created fresh before each test on port 0, so tests never share orders or a port.
	 */
	StubPaymentServer server;
	/** A server that gives every request one reply, and how many requests it has had. */
	HttpServer fixedServer;
	/**
	 * Volatile because the HTTP server's thread increments it while await reads it on the test
	 * thread.
	 */
	volatile int fixedAsked;

	@Before
	public void startServer() throws Exception {
		server = new StubPaymentServer(0);
		System.setProperty("linkpay.server.url", server.url());
	}

	@After
	public void stopServer() {
		// Clears the URL so that no test starts pointing at a server that has already stopped.
		System.clearProperty("linkpay.server.url");
		server.stop();
	}

	@After
	public void stopFixedServer() {
		if (fixedServer != null) {
			fixedServer.stop(0);
		}
	}

	/** From now on the client asks a server that answers every request with reply, in its envelope. */
	void answerEverything(String reply) throws Exception {
		// The reply is sealed the way the client reads it: AES-encrypted, then Base64-encoded.
		byte[] sealed = B64.encode(AES.encrypt("YOUR_MSG_AES_KEY", reply).getBytes()).getBytes();
		// Stops any earlier fixed server, so at most one exists at a time.
		stopFixedServer();
		fixedServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		fixedServer.createContext("/", exchange -> {
			// Counted before replying, so backToStandIn can wait on the total.
			fixedAsked++;
			exchange.sendResponseHeaders(200, sealed.length);
			exchange.getResponseBody().write(sealed);
			exchange.close();
		});
		fixedServer.start();
		System.setProperty("linkpay.server.url", "http://127.0.0.1:" + fixedServer.getAddress().getPort() + "/");
	}

	/** Once the fixed server has had asked requests, the client asks the stand-in again. */
	void backToStandIn(int asked) {
		// fixedAsked is never reset within a test, so later calls pass the running total: the test
		// that answers twice uses 1 and then 2.
		await(() -> fixedAsked >= asked);
		System.setProperty("linkpay.server.url", server.url());
	}

	static Intent order(Class<? extends Activity> screen) {
		// Launch extras shared by every screen; money is in fen, so 1050 shows as 10.5 yuan.
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("customer", "player-7").putExtra("softgood", "100 gems")
				.putExtra("gamename", "Sky Castle").putExtra("company", "Velvovio")
				.putExtra("money", "1050").putExtra("softcode", "SC01").putExtra("keys", "K3Y")
				.putExtra("softserver", "s1").putExtra("orderno", "ORD42").putExtra("playername", "Ann");
	}

	/** The device: a SIM of the given operator (46001 is China Unicom) and a running task. */
	static void unicomPhone(String operator) {
		Context app = RuntimeEnvironment.getApplication();
		// The operator code decides whether binding is offered; the subscriber id is what a bind
		// stores as payment_playersi.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Runs the main looper (advancing virtual time by step) until the condition holds. */
	static void await(BooleanSupplier condition, Duration step) {
		// A 20-second wall-clock limit, independent of how far virtual time has advanced.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first handles messages that are already posted before the condition is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// A short real sleep lets worker threads for network and SMS make progress between
				// looper runs.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// With a step of ZERO only due messages run; larger steps also fire delayed posts,
			// such as polling.
			shadowOf(Looper.getMainLooper()).idleFor(step);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(BooleanSupplier condition) {
		// Zero step: never advances virtual time.
		await(condition, Duration.ZERO);
	}

	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// Depth-first in child order; the root itself counts, and the result is null when nothing
		// matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts, null);
		return texts;
	}

	static TextView find(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, new ArrayList<String>(), found);
		for (TextView view : found) {
			// Only shown views match, so hidden layouts with the same label are skipped.
			if (text.contentEquals(view.getText()) && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	/**
	 * views is null when only the texts are wanted.
	 */
	private static void collect(View view, List<String> texts, List<TextView> views) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
			if (views != null) {
				views.add((TextView) view);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, views);
			}
		}
	}

	static final String MOBILE = "13012345678";

	/** Opens the order screen and lets its goods fetch finish. */
	static PaymentActivity open(Intent intent) {
		// setup runs create through resume; the wait then covers the background goods fetch.
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		await(() -> activity.confirmOrderLayout.textApplied);
		return activity;
	}

	/** A phone bound on this SIM: the order screen's next step goes straight to the SMS payment. */
	static PaymentActivity smsScreen(Intent intent) {
		unicomPhone("46001");
		// Pre-binding the phone in shared data makes next step skip the binding dialog.
		DataTool.setShareData(RuntimeEnvironment.getApplication(), "payment_playerid", MOBILE);
		DataTool.setShareData(RuntimeEnvironment.getApplication(), "payment_playersi", "460011234567890");
		PaymentActivity activity = open(intent);
		click(activity.getWindow().getDecorView(), string("linkpay_next_step"));
		await(() -> activity.chinaunicomSmsLayout != null);
		return activity;
	}

	/** Taps recharge; returns the billing SMS the phone was asked to send. */
	static ShadowSmsManager.TextSmsParams recharge(PaymentActivity activity) {
		activity.chinaunicomSmsLayout.rechargeButton.performClick();
		// Waiting for smsReceiver ensures the last sent SMS belongs to this recharge.
		await(() -> activity.chinaunicomSmsLayout.smsReceiver != null);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The phone reports the SMS's sent status. */
	static void sentStatus(ShadowSmsManager.TextSmsParams sms, int resultCode) throws Exception {
		// Fires the SMS's sent PendingIntent with the given result code; idling delivers it to the
		// app.
		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
		idle();
	}

	/** Lets the 30 s of the SMS timeout pass: wakes the layout's sleeping timeout thread. */
	static void smsTimeout() {
		// Interrupts every thread with a ChinaunicomTimeoutTask frame, so its 30-second sleep ends
		// at once.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals(ChinaunicomTimeoutTask.class.getName())) {
					thread.getKey().interrupt();
				}
			}
		}
		// Waits until the static timeout flag shows that the timeout handling has run.
		await(() -> PaymentActivity.IsTimeOut);
	}

	static void click(View root, String text) {
		// find returns null when no shown view has this text, so a missing label fails here with
		// an exception.
		find(root, text).performClick();
		idle();
	}

	static void confirm(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String string(String name) {
		Context app = RuntimeEnvironment.getApplication();
		// Resolved by name through ResourceTool, so the tests compare against the app's own
		// strings.
		return app.getString(ResourceTool.GetResourceId(app, name, "string"));
	}
}
