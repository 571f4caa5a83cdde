package com.fenvemex.szmetro.util.cache;

import android.content.Context;

import com.android.volley.t;
import com.android.volley.toolbox.y;

public class VolleyHelper {

	private static t requestQueue;

	private VolleyHelper() {

	}

	public static t getRequestQueue() {

		if (null != requestQueue) {
			return requestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

	/**
	 * Must run before getRequestQueue; calling it again replaces the queue, and earlier callers
	 * keep the old one.
	 */
	public static void initialize(Context context) {
		requestQueue = y.a(context);
	}
}
