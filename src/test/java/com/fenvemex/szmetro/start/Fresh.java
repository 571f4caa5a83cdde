package com.fenvemex.szmetro.start;

import com.fenvemex.szmetro.store.database.PrefsStore;
import com.fenvemex.szmetro.ui.activity.BaseActivity;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps the app's static fields from one test to the next, where a phone starts a fresh
 * process: point the preferences at this test's application and count no visible activity.
 */
public final class Fresh {
	public static void process() throws Exception {
		Field prefs = PrefsStore.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		PrefsStore.init(RuntimeEnvironment.getApplication());
		Field count = BaseActivity.class.getDeclaredField("activeCount");
		count.setAccessible(true);
		count.setInt(null, 0);
	}
}
