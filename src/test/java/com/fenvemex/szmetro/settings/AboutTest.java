package com.fenvemex.szmetro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.UpdateInfoBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.ui.activity.AboutActivity;

import java.io.File;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the about page and its update banner (no update / download / install). */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() throws Exception {
		StubServer.start();
		Fresh.process();
		MetroAppState.updateInfo = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card
	}

	private AboutActivity open() {
		AboutActivity about = SettingsTest.tap(SettingsTest.open().get(), R.id.settings_about_txt, AboutActivity.class).get();
		while (shadowOf(app).getNextStartedService() != null) {
			// only what the banner starts counts below
		}
		return about;
	}

	/** the app's downloaded update for vercode */
	static File apk(String vercode) {
		return new File(Environment.getExternalStorageDirectory(), "nfyg/szmetro/app/com.fenvemex.szmetro_" + vercode + "_ok.apk");
	}

	/** runs the service the app asked to start, as Android would */
	static void runDownload(Intent intent) {
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	static void assertInstall(Intent install, String vercode) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk(vercode)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void newerVersionOnServerIsDownloadedThenInstalled() throws Exception {
		AboutActivity about = open();
		WebView page = about.findViewById(R.id.aboutWebView);
		assertEquals("http://static.transitportal.example/wifi/mywifi.html", shadowOf(page).getLastLoadedUrl());
		TextView banner = about.findViewById(R.id.updateBannerText);
		Fresh.until(() -> banner.getText().length() > 0);
		assertEquals(app.getString(R.string.upgrade_upgrade), banner.getText().toString());

		int reports = FeedbackTest.received("/api/version/updateit").length();
		about.findViewById(R.id.updateBannerLayout).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("http://service.appservice.example/upload/app/szmetro_1.1.apk", download.getStringExtra("verfile"));
		runDownload(download);
		ProgressBar progress = about.findViewById(R.id.updateBannerProgressBar);
		Fresh.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertInstall(shadowOf(app).getNextStartedActivity(), "1.1");
		assertTrue(apk("1.1").length() > 0);
		assertEquals(100, progress.getProgress());
		assertEquals(app.getString(R.string.download_install), banner.getText().toString());
		JSONArray sent = FeedbackTest.received("/api/version/updateit");
		assertEquals(reports + 1, sent.length());
		assertEquals("3", sent.getJSONObject(sent.length() - 1).getJSONObject("params").getString("verid"));
	}

	@Test
	public void bannerSaysUpToDateOrInstallsTheDownloadedFile() throws Exception {
		MetroAppState.updateInfo = new UpdateInfoBean("3", "1.0", "", "http://service.appservice.example/a.apk", 0);
		AboutActivity about = open();
		TextView banner = about.findViewById(R.id.updateBannerText);
		assertEquals(app.getString(R.string.upgrade_no_update), banner.getText().toString());
		about.findViewById(R.id.updateBannerLayout).performClick();
		assertEquals(app.getString(R.string.upgrade_no_update), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		MetroAppState.updateInfo = new UpdateInfoBean("4", "2.0", "", "http://service.appservice.example/b.apk", 0);
		apk("2.0").getParentFile().mkdirs();
		apk("2.0").createNewFile();
		about = open();
		banner = about.findViewById(R.id.updateBannerText);
		assertEquals(app.getString(R.string.upgrade_install), banner.getText().toString());
		about.findViewById(R.id.updateBannerLayout).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		assertInstall(shadowOf(app).getNextStartedActivity(), "2.0");
	}
}
