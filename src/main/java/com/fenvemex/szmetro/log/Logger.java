/*
 * Static wrappers around Android's Log: debug messages are written only while MetroAppState.debug
 * is true, errors always, under the tag DEBUG unless a tag is passed.
 */
package com.fenvemex.szmetro.log;

import android.util.Log;

import com.fenvemex.szmetro.MetroAppState;

public class Logger {
	public static void debug(String msg) {
		if(MetroAppState.debug) {
			Log.d("DEBUG", msg);
		}
	}
	
	public static void debugWithTag(String tag, String msg) {
		if(MetroAppState.debug) {
			Log.d(tag, msg);
		}
	}
	
	public static void error(String msg) {
		Log.e("DEBUG", msg);
	}
	
	public static void errorWithTag(String tag, String msg) {
		Log.e(tag, msg);
	}
}
