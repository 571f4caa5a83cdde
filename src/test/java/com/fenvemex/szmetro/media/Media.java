package com.fenvemex.szmetro.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;
import com.fenvemex.szmetro.ui.view.AppListView;
import com.fenvemex.szmetro.ui.adapter.VideoGridAdapter;
import com.fenvemex.szmetro.ui.adapter.VideoListAdapter;
import com.fenvemex.szmetro.util.TimeUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

/** Helpers of the media tests: a fresh process on the metro Wi-Fi with a mounted SD card. */
final class Media {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void start() throws Exception {
		StubServer.start();
		Fresh.process();
		DisplayMetrics dm = app().getResources().getDisplayMetrics();
		MetroAppState.screenWidth = dm.widthPixels;
		MetroAppState.screenHeight = dm.heightPixels;
		MetroAppState.networkType = 2;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
		// statics a phone would start empty
		Field lastClick = TimeUtil.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		DownloadService.download.clear();
		VideoListAdapter.downloadStates.clear();
		VideoDetailAdapter.downloadStates.clear();
		VideoGridAdapter.downloadStates.clear();
	}

	/** leaves the shared state as a fresh process has it, for the tests that follow */
	static void finish() {
		MetroAppState.networkType = -1;
		MetroAppState.appsByPackage.clear();
		DownloadService.download.clear();
		AppListView.clickLocked = false;
		VideoTypeAdapter.clicked = false;
	}

	/** runs the main looper in step with the wall clock until done (at most 10 s) */
	static void await(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		throw new AssertionError("timed out: " + what);
	}

	/** the requests the stub back end got on this path, as JSON */
	static String received(String path) throws Exception {
		return StubServer.call("/stub/received?path=" + path);
	}

	/** the next start of DownloadService the app asked for, or null */
	static Intent nextDownloadStart() {
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
			if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** runs the DownloadService start the app asked for */
	static Intent runStartedService() {
		Intent intent = nextDownloadStart();
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		return intent;
	}

	static File sdFile(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}
}
