/*
 * Reports a named event to the Analytics agent, calling init with the same context before every
 * report.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;

import com.stats.agent.Analytics;

import net.tsz.afinal.FinalDb;

/**
 * 类描述 统计工具类
 */
public class StatHelper {
	
	public static void recordEvent(Context context, String event) {
		Analytics.init(context);
		Analytics.reportEvent(context, event);
	}
	
	public static void recordDbEvent(FinalDb db, String event, int onWayCount) {
	}

}
