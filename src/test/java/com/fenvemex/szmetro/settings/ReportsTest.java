package com.fenvemex.szmetro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.main.CrashHandler;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.SettingActivity;
import com.fenvemex.szmetro.util.TimeUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** crash reports, the network-quality log, the daily device report and the statistics log: what the app reports by itself. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() throws Exception {
		StubServer.start();
		Fresh.process();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserPrefs.setUseridNew("100042");
		MetroAppState.sessionKey = "session";
	}

	private static JSONObject last(String path) throws Exception {
		JSONArray sent = FeedbackTest.received(path);
		return sent.getJSONObject(sent.length() - 1).getJSONObject("params");
	}

	private static File[] files(String dir) {
		File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
		return files == null ? new File[0] : files;
	}

	/** the app comes to the front (BaseActivity.onStart: MyApp.startConnect) */
	private static ActivityController<SettingActivity> foreground() {
		return Robolectric.buildActivity(SettingActivity.class).setup();
	}

	@Test
	public void crashReportIsKeptOffLineThenUploadedAndDeleted() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom in test");
		});
		crash.start();
		crash.join();
		File[] reports = files("nfyg/szmetro/crash");
		assertEquals(1, reports.length);
		JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
		assertEquals("100042", report.getString("userid"));
		assertTrue(report.getString("crashdata").contains("boom in test"));

		// no network: the report stays
		MetroAppState.networkType = -1;
		int before = FeedbackTest.received("/api/crash/put").length();
		ActivityController<SettingActivity> first = foreground();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, files("nfyg/szmetro/crash").length);
		app.sendBroadcast(new Intent("com.fenvemex.szmetro.main_destroy"));
		shadowOf(Looper.getMainLooper()).idle();
		first.pause().stop();
		// the next start, on the metro Wi-Fi
		MetroAppState.networkType = 2;
		foreground();
		Fresh.until(() -> files("nfyg/szmetro/crash").length == 0);
		JSONArray sent = FeedbackTest.received("/api/crash/put");
		assertEquals(before + 1, sent.length());
		assertTrue(last("/api/crash/put").getString("data").contains("boom in test"));
	}

	@Test
	public void networkResultsAreLoggedAndUploaded() throws Exception {
		MetroAppState.networkType = 2;
		foreground();
		int before = FeedbackTest.received("/api/wlanlog/addwater").length();
		String url = "http://news.example/" + new String(new char[2000]).replace('\0', 'x');
		// failures are logged one by one; past 100 KB the batch is written and sent
		for (int i = 0; i < 60; i++) {
			Intent result = new Intent("com.fenvemex.szmetro.network_error_broadcast_msg");
			result.putExtra("url", url).putExtra("httpcode", 404).putExtra("success", false)
					.putExtra("time", System.currentTimeMillis());
			app.sendBroadcast(result);
		}
		Fresh.until(() -> FeedbackTest.received("/api/wlanlog/addwater").length() > before
				&& files("nfyg/szmetro/log").length == 0);
		JSONObject log = new JSONObject(last("/api/wlanlog/addwater").getString("data"));
		assertEquals("100042", log.getString("userid"));
		JSONArray entries = log.getJSONArray("datalist");
		assertTrue(entries.toString().length() > 100 * 1024);
		assertEquals(entries.length(), Integer.parseInt(log.getString("failed")));
		JSONObject entry = entries.getJSONObject(0);
		assertEquals(4, entry.getInt("ntype"));
		assertEquals(0, entry.getInt("status"));
	}

	@Test
	public void deviceReportIsSentOnceADay() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		UserPrefs.setDataDate("");
		int before = FeedbackTest.received("/api/basicdata/addbasic").length();
		Robolectric.buildActivity(MenuActivity.class).setup();
		Fresh.until(() -> FeedbackTest.received("/api/basicdata/addbasic").length() == before + 1);
		assertEquals(TimeUtil.getToday(), UserPrefs.getDataDate());
		JSONObject device = new JSONObject(last("/api/basicdata/addbasic").getString("datalist"));
		assertEquals("100042", device.getString("userid"));
		assertEquals("中国联通", device.getString("netname"));
		assertEquals(android.os.Build.MODEL, device.getString("phonestyle"));

		Robolectric.buildActivity(MenuActivity.class).setup();
		UserPrefs.setDataDate("2000-01-01");
		Robolectric.buildActivity(MenuActivity.class).setup();
		Fresh.until(() -> FeedbackTest.received("/api/basicdata/addbasic").length() == before + 2);
		Thread.sleep(500);
		assertEquals(before + 2, FeedbackTest.received("/api/basicdata/addbasic").length());
	}

	@Test
	public void statisticsLogIsPostedAtPageEndThenDropped() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "mobclick_agent_cached_" + app.getPackageName());
		com.c.a.a.c(app, "视频列表");
		com.c.a.a.a(app);
		Fresh.until(() -> !cache.exists());
		assertTrue(last("/ums/uploadLog").getString("body").contains("视频列表"));
	}
}
