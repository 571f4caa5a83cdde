// Stand-in for a statistics SDK (not served), the one class behind all the names the code once used for it:
// page, event and user calls are recorded locally in memory (the server url and report policy are kept);
// nothing is sent.
package com.stats.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
	/** What was recorded, oldest first: "kind name". */
	public static final List<String> recorded = new ArrayList<String>();
	static String serverUrl;
	static int reportPolicy;

	private static void record(String kind, String name) {
		synchronized (recorded) {
			recorded.add(kind + " " + name);
		}
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static void setReportPolicy(Context context, int policy) {
		reportPolicy = policy;
	}

	public static void init(Context context) {
		record("init", context.getPackageName());
	}

	public static void start(Context context) {
		record("start", context.getPackageName());
	}

	public static void setUserId(Context context, String userId) {
		record("user", userId);
	}

	public static void onResume(Context context, String page) {
		record("resume", page);
	}

	public static void onPause(Context context) {
		record("pause", context.getClass().getName());
	}

	public static void onPageStart(Context context, String page) {
		record("pageStart", page);
	}

	public static void onPageEnd(Context context) {
		record("pageEnd", context.getClass().getName());
	}

	public static void onEvent(Context context, String event) {
		record("event", event);
	}

	public static void reportEvent(Context context, String event) {
		onEvent(context, event);
	}

	public static void trackResume(Context context, String page) {
		onResume(context, page);
	}

	public static void trackPause(Context context) {
		onPause(context);
	}

	public static void trackEvent(Context context, String event) {
		onEvent(context, event);
	}
}
