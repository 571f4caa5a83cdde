/*
 * Orders version strings token by token and builds OS and app version strings, caching each in a
 * static field after its first successful lookup.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;

public class VersionUtil {
	/**
	 * @param v1
	 * @param v2
	 * @returns 0 if v1==v2 &lt;0 if v1&lt;v2 >0 if v1&gt;v2
	 */
	public static int compareVersions(String v1, String v2) {
		if (v1 == null && v2 == null)
			return 0;
		else if (v1 == null)
			return -1;
		else if (v2 == null)
			return 1;

		// Split both versions by any non-alphanumeric character
		String[] v1Tokens = v1.split("[^a-zA-Z0-9]+");
		// Splits on runs of other characters, so "1.2-beta" gives 1, 2 and beta.
		String[] v2Tokens = v2.split("[^a-zA-Z0-9]+");
		// as long as version tokens match, try next one
		for (int i = 0, max = Math.min(v1Tokens.length, v2Tokens.length); i <= max; i++) {
			// Looping to max inclusive lets these length checks settle unequal lengths: "1.2" vs
			// "1.2.1" reaches i = 2 with v1 used up and v2 not, so -1.
			if (i == v1Tokens.length) {
				// check if there are more extra tokens in v2Tokens
				return i == v2Tokens.length ? 0 : -1;
			} else if (i == v2Tokens.length) {
				return 1;
			}

			int v1Token, v2Token;
			try {
				v1Token = Integer.parseInt(v1Tokens[i]);
			} catch (Exception e) {
				// Non-numeric tokens count as Integer.MAX_VALUE and sort after any number; all
				// tokens are non-negative, so the subtraction below cannot overflow.
				v1Token = Integer.MAX_VALUE;
			}
			try {
				v2Token = Integer.parseInt(v2Tokens[i]);
			} catch (Exception e) {
				v2Token = Integer.MAX_VALUE;
			}

			if (v1Token != v2Token)
				return v1Token - v2Token;

			// Equal numbers with different text are ordered as strings, so "1.01" sorts before
			// "1.1".
			int alphaDelta = v1Tokens[i].compareTo(v2Tokens[i]);
			if (alphaDelta != 0)
				return alphaDelta;
		}
		return 0;
	}

	private static String appVersion = null;
	private static String osVersion = null;

	/**
	 * 如"Android 1.6" 格式
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		// Built once as "Android <model> <release>" and cached for the rest of the process.
		if (osVersion == null)
			try {
				if (MetroAppState.debug) {
					Logger.debug("VersionUtil-getOSVersion-Model:"
							+ android.os.Build.MODEL + ". Release:"
							+ android.os.Build.VERSION.RELEASE + ". Display:"
							+ android.os.Build.DISPLAY + ". Product:"
							+ android.os.Build.PRODUCT);
				}
				StringBuffer sb = new StringBuffer("Android "
						+ android.os.Build.MODEL + " "
						+ android.os.Build.VERSION.RELEASE);
				osVersion = sb.toString();
			} catch (Exception ignore) {
			}
		return osVersion;
	}

	public static String getAppVersion(Context mContext) {
		// A failed lookup leaves appVersion null, so the next call tries again.
		if (appVersion == null) {
			try {
				appVersion = mContext.getPackageManager().getPackageInfo(
						"com.fenvemex.szmetro", 0).versionName;
			} catch (Exception ignore) {
			}
		}
		return appVersion;
	}
}
