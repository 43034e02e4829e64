package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import paymentserver.StubPaymentServer;

/** Job 1: the order screen, its goods fetch and its exits. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {
	private StubPaymentServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubPaymentServer(0);
		System.setProperty("linkpay.server.url", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("linkpay.server.url");
		server.stop();
	}

	@Test
	public void showsTheOrderAndTheServicePhone() {
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, Screens.order(PaymentActivity.class)).setup().get();
		Screens.await(() -> activity.confirmOrderLayout.textApplied);
		String shown = Screens.texts(activity.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("player-7, " + Screens.string("linkpay_commodity_name") + ", 100 gems"));
		assertTrue(shown, shown.contains("10.5" + Screens.string("linkpay_yuan")));
		assertTrue(shown, shown.contains(Screens.string("linkpay_service_phone") + ", 4006001000"));
	}
}
