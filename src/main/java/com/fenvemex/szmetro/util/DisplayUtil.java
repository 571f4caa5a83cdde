/*
 * Reads the screen density and converts dp values to whole pixels.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;

public class DisplayUtil {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(float dp, float density) {
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
		return (int)(dp * density + 0.5f);
	}
}
