package com.fenvemex.szmetro.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.start.Fresh;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers of the news tests: run the main looper until the back end's answer has arrived. */
final class News {
	/** A fresh process whose launcher has stored the screen size, as GuideActivity does. */
	static void start() throws Exception {
		Fresh.process();
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		MetroAppState.screenWidth = dm.widthPixels;
		MetroAppState.screenHeight = dm.heightPixels;
	}

	static void await(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out: " + what, false);
	}

	static int count(String received, String needle) {
		int n = 0;
		for (int i = received.indexOf(needle); i >= 0; i = received.indexOf(needle, i + 1)) {
			n++;
		}
		return n;
	}
}
