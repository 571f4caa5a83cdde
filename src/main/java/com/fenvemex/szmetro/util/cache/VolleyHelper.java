/*
 * Holds one shared Volley RequestQueue. initialize must run before getRequestQueue, which
 * ImageCacheManager.init calls; otherwise an IllegalStateException is thrown.
 */
package com.fenvemex.szmetro.util.cache;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {

	private static RequestQueue requestQueue;

	private VolleyHelper() {

	}

	public static RequestQueue getRequestQueue() {

		if (null != requestQueue) {
			return requestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

	/**
	 * Calling this again replaces the stored queue.
	 */
	public static void initialize(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}
}
