package com.fenvemex.szmetro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.UpdateInfoBean;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** the home's version check; Yes on the forced update reports it, downloads the APK and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void forcedUpdateDownloadsThenFiresTheInstall() throws Exception {
		StubServer.start();
		Fresh.process();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserPrefs.setUseridNew("u1");
		MetroAppState.sessionKey = "session";
		MetroAppState.updateInfo = null;
		MetroAppState.hasUpdate = false;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// the server's 1.1 is newer than 1.0 but not forced: no dialog
		Fresh.until(() -> MetroAppState.hasUpdate);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown == null || !shown.isShowing());

		// the same version, forced
		String verfile = "http://service.appservice.example/upload/app/szmetro_1.1.apk";
		MetroAppState.updateInfo = new UpdateInfoBean("3", "1.1", "", verfile, 1);
		Method check = MenuActivity.class.getDeclaredMethod("checkVersion");
		check.setAccessible(true);
		check.invoke(menu);
		while (shadowOf(app).getNextStartedService() != null) {
			// only what Yes starts counts below
		}
		int reports = FeedbackTest.received("/api/version/updateit").length();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.update), ((TextView) progress.findViewById(R.id.dialog_title)).getText());
		assertEquals(View.GONE, progress.findViewById(R.id.dialog_confirm).getVisibility());

		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(verfile, download.getStringExtra("verfile"));
		AboutTest.runDownload(download);
		Fresh.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		AboutTest.assertInstall(shadowOf(app).getNextStartedActivity(), "1.1");
		assertTrue(AboutTest.apk("1.1").length() > 0);
		JSONArray sent = FeedbackTest.received("/api/version/updateit");
		assertEquals(reports + 1, sent.length());
	}
}
