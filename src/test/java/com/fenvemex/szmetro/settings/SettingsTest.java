package com.fenvemex.szmetro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.SettingActivity;
import com.fenvemex.szmetro.ui.activity.SettingAllActivity;
import com.fenvemex.szmetro.ui.activity.SettingTextSizeActivity;
import com.fenvemex.szmetro.util.CacheManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** the settings page reached from the member centre: text size, mobile-data switches, station alert, cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() throws Exception {
		Fresh.process();
		MetroAppState.stationAlertOn = false;
	}

	/** the activity a tap on id in a started */
	static <T extends Activity> ActivityController<T> tap(Activity a, int id, Class<T> expected) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(expected, started).setup();
	}

	static ActivityController<SettingActivity> open() {
		Activity all = Robolectric.buildActivity(SettingAllActivity.class).setup().get();
		return tap(all, R.id.membercenter_set_btn, SettingActivity.class);
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	@Test
	public void textSizeIsSavedAndLabelled() {
		ActivityController<SettingActivity> settings = open();
		TextView label = settings.get().findViewById(R.id.settings_font_size_content);
		assertEquals("中", label.getText().toString());
		ActivityController<SettingTextSizeActivity> size = tap(settings.get(), R.id.settings_font_size_txt,
				SettingTextSizeActivity.class);
		int[] options = { R.id.create_remind_set_left, R.id.create_remind_set_middle, R.id.create_remind_set_right };
		int[] sizes = { 15, 18, 22 };
		for (int i : new int[] { 2, 0, 1, 2 }) {
			size.get().findViewById(options[i]).performClick();
			assertEquals(sizes[i], UserPrefs.getMessageTextsize());
		}
		size.get().findViewById(R.id.back).performClick();
		assertTrue(size.get().isFinishing());
		settings.pause().resume();
		assertEquals("大", label.getText().toString());
		// the page opens on the stored size
		UserPrefs.setMessageTextsize(15);
		size = tap(settings.get(), R.id.settings_font_size_txt, SettingTextSizeActivity.class);
		assertTrue(((android.widget.RadioButton) size.get().findViewById(options[0])).isChecked());
		assertEquals(15, UserPrefs.getMessageTextsize());
	}

	@Test
	public void mobileDataSwitchesWarnBeforeTurningOn() {
		ActivityController<SettingActivity> settings = open();
		View video = settings.get().findViewById(R.id.settings_nonewifi_img);
		View game = settings.get().findViewById(R.id.settings_nonewifi_game_img);
		video.performClick();
		assertFalse(UserPrefs.getSeeVideo());
		TextView warning = (TextView) ((ViewGroup) dialog().findViewById(R.id.dialog_content)).getChildAt(0);
		assertEquals(app.getString(R.string.allow_see_video_dialog), warning.getText().toString());
		dialog().findViewById(R.id.dialog_confirm).performClick();
		assertNull(dialog());
		assertTrue(UserPrefs.getSeeVideo());
		assertFalse(UserPrefs.getSeeGame());
		assertTrue(video.isSelected());
		assertFalse(game.isSelected());

		game.performClick();
		dialog().findViewById(R.id.dialog_cancel).performClick();
		assertFalse(UserPrefs.getSeeGame());
		game.performClick();
		dialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(UserPrefs.getSeeGame());
		assertTrue(UserPrefs.getSeeVideo());
		assertTrue(game.isSelected());

		// turning off needs no warning; the switches are kept for the next visit
		video.performClick();
		assertNull(dialog());
		assertFalse(UserPrefs.getSeeVideo());
		settings = open();
		assertFalse(settings.get().findViewById(R.id.settings_nonewifi_img).isSelected());
		assertTrue(settings.get().findViewById(R.id.settings_nonewifi_game_img).isSelected());
	}

	@Test
	public void stationAlertSwitchBroadcastsStartAndStop() {
		View alert = open().get().findViewById(R.id.station_alert);
		assertFalse(alert.isSelected());
		alert.performClick();
		assertTrue(MetroAppState.stationAlertOn);
		assertTrue(alert.isSelected());
		alert.performClick();
		assertFalse(MetroAppState.stationAlertOn);
		java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.fenvemex.szmetro.lbs_start", sent.get(sent.size() - 2).getAction());
		assertEquals("com.fenvemex.szmetro.lbs_stop", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void clearCacheOnlyAfterConfirm() throws Exception {
		File cached = new CacheManager(app).getCacheFile("http://news.example/a.png");
		java.nio.file.Files.write(cached.toPath(), new byte[2048]);
		ActivityController<SettingActivity> settings = open();
		TextView size = settings.get().findViewById(R.id.settings_clearcache_content);
		String before = size.getText().toString();
		settings.get().findViewById(R.id.settings_clearcache_layout).performClick();
		dialog().findViewById(R.id.dialog_cancel).performClick();
		assertTrue(cached.exists());
		settings.get().findViewById(R.id.settings_clearcache_layout).performClick();
		dialog().findViewById(R.id.dialog_confirm).performClick();
		assertFalse(cached.exists());
		assertFalse(before.equals(size.getText().toString()));
	}
}
