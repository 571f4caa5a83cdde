/*
 * Static wrapper around one SharedPreferences file, main_prefer, shared by every getter and
 * putter. init must be called with a Context before any other method, since each accessor reads
 * prefs directly. Each put uses commit, which writes synchronously, so the value is stored when
 * the call returns.
 */
package com.fenvemex.szmetro.store.database;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	static SharedPreferences prefs = null;

	PrefsStore() {
	}

	public static int getInt(String key, int defaultInt) {
		return prefs.getInt(key, defaultInt);
	}

	public static long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public static void init(Context context) {
		// After the first call, later calls keep the instance they find, whatever Context they
		// pass.
		if (prefs == null)
			prefs = context.getSharedPreferences("main_prefer",
					Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putInt2(String key, int defaultInt) {
		// Each put opens its own editor and commits it, so updating several keys costs one write
		// per key.
		prefs.edit().putInt(key, defaultInt).commit();
	}

	public static void putLong2(String key, long defaultLong) {
		prefs.edit().putLong(key, defaultLong).commit();
	}

	public static void putString2(String key, String defaultString) {
		prefs.edit().putString(key, defaultString).commit();
	}

	public static void putBoolean2(String key, boolean defaultBoolean) {
		prefs.edit().putBoolean(key, defaultBoolean).commit();
	}
}
