package com.fenvemex.szmetro.start;

import com.fenvemex.szmetro.main.CrashHandler;
import com.fenvemex.szmetro.store.database.PrefsStore;
import com.fenvemex.szmetro.ui.activity.BaseActivity;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Robolectric keeps the app's static fields from one test to the next, where a phone starts a fresh
 * process: point the preferences at this test's application, count no visible activity, and leave
 * no earlier test's crash handler behind this one's.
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
		// MyApp.onCreate put its CrashHandler in front of the earlier test's; a new process has none behind it
		behindCrashHandler(null);
	}

	/** sets the handler the app's CrashHandler hands a crash on to after its report (on a phone, the platform's) */
	public static void behindCrashHandler(Thread.UncaughtExceptionHandler next) throws Exception {
		Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
		previous.setAccessible(true);
		if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
			previous.set(Thread.getDefaultUncaughtExceptionHandler(), next);
		}
	}

	/** runs the main looper, in step with the wall clock, until done gives true (at most 10 s) */
	public static void until(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); ) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}
}
