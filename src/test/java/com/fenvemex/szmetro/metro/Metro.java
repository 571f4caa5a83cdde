package com.fenvemex.szmetro.metro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.ui.view.StationReminderView;
import com.fenvemex.szmetro.widget.MapView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A fresh process's metro state, a member session on the stub back end, and taps on the map. */
final class Metro {
	static void fresh() throws Exception {
		Fresh.process();
		StubServer.start();
		// what GuideActivity measures on the first start
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		MetroAppState.screenWidth = dm.widthPixels;
		MetroAppState.screenHeight = dm.heightPixels;
		MetroAppState.sessionKey = "";
		MetroAppState.currentStationId = "";
		MetroAppState.wifiName = "";
		MetroAppState.currentStationName = "";
		MetroAppState.stationAlertOn = false;
		MetroAppState.remindedStationId = null;
		MetroAppState.remindedStationId2 = null;
		MetroAppState.remindedStation = null;
		MapView.stations.clear();
		StationReminderView.active = true;
	}

	/** Registers and signs in a member; the session key goes where LoginRequest puts it. */
	static void signIn() throws Exception {
		String phone = "137" + (10000000 + System.nanoTime() % 80000000);
		String reg = data("/api/userapp/getregcode?phoneno=" + phone).getString("sessionkey");
		JSONObject user = data("/api/userapp/reguser?sessionkey=" + reg + "&regcode="
				+ StubServer.call("/stub/lastcode?phone=" + phone));
		String t = data("/api/userapp/getutime").getString("utime");
		String pwd = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((user.getString("ucode") + t).getBytes("UTF-8"))));
		MetroAppState.sessionKey = data("/api/userapp/loginuser?uuid=" + user.getString("uuid") + "&utime=" + t
				+ "&upwd=" + pwd).getString("sessionkey");
	}

	static JSONObject data(String path) throws Exception {
		return new JSONObject(StubServer.call(path)).getJSONObject("dataarr");
	}

	/** The requests the stub back end got on a path, as JSON text. */
	static String received(String path) throws Exception {
		return StubServer.call("/stub/received?path=" + path);
	}

	static void waitFor(String what, BooleanSupplier done) throws Exception {
		long t0 = System.currentTimeMillis();
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() - t0 < 8000);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Every text under a view, joined with "|". */
	static String texts(View v) {
		StringBuilder s = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			s.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return s.toString();
	}

	static StationBean station(String name) {
		for (StationBean s : MapView.stations) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		throw new AssertionError(name);
	}

	/** Map pixels per data-file unit: the map picture is laid out at its size times the scale. */
	static float scale(MapView map) {
		return map.getWidth() / (float) ((ImageView) map.getChildAt(0)).getDrawable().getIntrinsicWidth();
	}

	/** Taps a station on the map and waits for its popup. */
	static PopupWindow tap(Activity a, String name) throws Exception {
		MapView map = a.findViewById(R.id.station_mapview);
		StationBean s = station(name);
		float x = s.getX() * scale(map), y = s.getY() * scale(map);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		return popup(a, name);
	}

	static PopupWindow popup(Activity a, String name) throws Exception {
		waitFor(name + " popup", () -> {
			PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && texts(p.getContentView()).startsWith(name + "|");
		});
		return shadowOf(a.getApplication()).getLatestPopupWindow();
	}

	/** The popup's detail button: the intent it starts. */
	static Intent detail(Activity a, PopupWindow p) {
		p.getContentView().findViewById(R.id.popup_remind_detail).performClick();
		return shadowOf(a).getNextStartedActivity();
	}
}
