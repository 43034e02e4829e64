/*
 * Static helpers that read device facts: screen width, Android release, SIM subscriber id and
 * network state. The private constructor stops instances from being made.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

public final class PhoneBaseUtil {
	private PhoneBaseUtil() {
	}
	
	@SuppressWarnings("deprecation")
	protected static int getScreenWidth(Activity activity) {
		Display dsp = activity.getWindowManager().getDefaultDisplay();
		// Display.getWidth is deprecated, hence the suppression. It returns the width of the
		// default display in pixels.
		return dsp.getWidth();
	}
	
	protected static String getAndroidVersion() {
		String version;
		// A null or empty release string falls back to Unknown, so the result is never empty.
		if (!TextUtils.isEmpty(android.os.Build.VERSION.RELEASE)) {
			version = android.os.Build.VERSION.RELEASE;
		} else {
			version = "Unknown";
		}
		return version;
	}
	
	protected static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// Reading the subscriber id needs the READ_PHONE_STATE permission. An empty or null id
		// becomes Unknown, so callers always get a non-empty string.
		String subid = telephonyManager.getSubscriberId();
		if (!TextUtils.isEmpty(subid)) {
			return subid;
		} else {
			return "Unknown";
		}
	}
	
	protected static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			// Returns true as soon as any listed network is CONNECTED. It returns false when the
			// service or the list is null, or when no entry is connected.
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// 检测Wifi是否可用
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				// This checks whether Wi-Fi is available, not whether it is connected. A null
				// context or missing Wi-Fi info returns false.
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
}
