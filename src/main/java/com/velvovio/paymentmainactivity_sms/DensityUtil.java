/*
 * Converts dp values to whole pixels using the display density of the given context.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;

public final class DensityUtil {
	private DensityUtil() {
	}

	/**
	 * dp 转换为像素，四舍五入
	 */
	protected static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative values: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
