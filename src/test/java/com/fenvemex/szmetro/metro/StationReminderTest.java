package com.fenvemex.szmetro.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.ui.activity.MetroMessageActivity;
import com.fenvemex.szmetro.ui.activity.SettingTextSizeActivity;
import com.fenvemex.szmetro.ui.activity.StationInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the station-arrival reminder, set from the map's popup or the station screen. */
@RunWith(RobolectricTestRunner.class)
public class StationReminderTest {
	@Before
	public void setUp() throws Exception {
		Metro.fresh();
		MetroAppState.currentStationId = "102"; // the phone is at 国贸
	}

	private static int broadcasts(String action) {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			n += action.equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	private static String texts(Dialog d) {
		return Metro.texts(d.getWindow().getDecorView());
	}

	@Test
	public void onMyWifiAReminderIsCheckedStoredPolledReplacedAndCancelled() throws Exception {
		Metro.signIn();
		StubServer.call("/stub/station?sessionkey=" + MetroAppState.sessionKey + "&siteid=110"); // 前海湾, far from both
		MetroAppState.wifiName = "mywifi";
		MetroAppState.stationAlertOn = true; // the station-alert switch in Settings
		Robolectric.buildService(ConnectService.class).create();
		TextView title = Robolectric.buildActivity(SettingTextSizeActivity.class).setup().get().findViewById(R.id.title);
		Activity a = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		PopupWindow p = Metro.tap(a, "罗湖");
		p.getContentView().findViewById(R.id.popup_remind_start).performClick();
		Metro.waitFor("checkap", () -> "101".equals(MetroAppState.remindedStationId));
		assertTrue(Metro.received("/api/jinfo/checkap").contains("{\"siteid\":\"101\"}"));
		assertEquals(1, broadcasts("com.fenvemex.szmetro.lbs_start"));
		assertTrue(Metro.texts(p.getContentView()).endsWith("|已设置提醒|"));
		TextView bar = a.findViewById(R.id.tv_next_station);
		assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
		assertEquals("提醒站点：\"罗湖\"", bar.getText().toString());
		// the service polls where the phone is, and title bars show the station it reports
		Metro.waitFor("title", () -> "前海湾站".equals(title.getText().toString()));
		assertTrue(Metro.received("/api/userapp/freshlbs").contains(MetroAppState.sessionKey));

		// another station replaces it once the user agrees; a transfer station keeps both its ids
		p = Metro.tap(a, "老街");
		p.getContentView().findViewById(R.id.popup_remind_start).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask), texts(ask).startsWith("更换到站提醒|"));
		assertEquals("101", MetroAppState.remindedStationId);
		ask.findViewById(R.id.dialog_confirm).performClick();
		Metro.waitFor("replaced", () -> "103".equals(MetroAppState.remindedStationId));
		assertEquals("305", MetroAppState.remindedStationId2);
		assertEquals(2, broadcasts("com.fenvemex.szmetro.lbs_start"));

		a.findViewById(R.id.iv_remove_reminder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(1, broadcasts("com.fenvemex.szmetro.lbs_stop"));
		assertEquals("", MetroAppState.remindedStationId);
		assertEquals(View.GONE, ((View) bar.getParent()).getVisibility());
		// leaving the app stops the service's timers
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.fenvemex.szmetro.main_destroy"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void arrivingAtTheRemindedStationNotifiesOnceAndEndsTheReminder() throws Exception {
		Metro.signIn();
		String move = "/stub/station?sessionkey=" + MetroAppState.sessionKey + "&siteid=";
		StubServer.call(move + "110"); // 前海湾: neither 罗湖 nor next to it
		MetroAppState.wifiName = "mywifi";
		Robolectric.buildService(ConnectService.class).create();
		Activity a = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		Metro.tap(a, "罗湖").getContentView().findViewById(R.id.popup_remind_start).performClick();
		Metro.waitFor("a poll at 前海湾", () -> "110".equals(MetroAppState.currentStationId));
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("101", MetroAppState.remindedStationId);

		StubServer.call(move + "101");
		Metro.waitFor("a poll at 罗湖", () -> "101".equals(MetroAppState.currentStationId));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("即将到达罗湖，请准备下车", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals("", MetroAppState.remindedStationId);
		assertNull(MetroAppState.remindedStation);
		shadowOf(Looper.getMainLooper()).idle(); // lbs_stop reaches the service
		String polls = Metro.received("/api/userapp/freshlbs");
		Thread.sleep(6000); // longer than the 5 s poll period
		assertEquals(polls, Metro.received("/api/userapp/freshlbs"));
	}

	@Test
	public void refusedOffMyWifiAtTheCurrentStationAndWhereNotSupported() throws Exception {
		Activity map = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		Intent luohu = Metro.detail(map, Metro.tap(map, "罗湖"));
		Intent guomao = Metro.detail(map, Metro.tap(map, "国贸"));
		Intent futian = Metro.detail(map, Metro.tap(map, "福田"));
		String asked = Metro.received("/api/jinfo/checkap");

		Activity s = Robolectric.buildActivity(StationInfoActivity.class, luohu).setup().get();
		s.findViewById(R.id.btn_setting).performClick();
		Dialog off = ShadowDialog.getLatestDialog();
		assertTrue(texts(off), texts(off).startsWith("设置失败|到站提醒功能需要连接MyWiFi网络才能生效。|"));
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, off.getWindow().getAttributes().type);

		MetroAppState.wifiName = "mywifi";
		s = Robolectric.buildActivity(StationInfoActivity.class, guomao).setup().get();
		TextView remind = s.findViewById(R.id.btn_setting);
		assertEquals("当前站", remind.getText().toString());
		remind.performClick();
		assertSame(off, ShadowDialog.getLatestDialog());
		assertEquals(asked, Metro.received("/api/jinfo/checkap"));

		// 福田: neither its 蛇口线 id nor its 龙岗线 id has reminders
		s = Robolectric.buildActivity(StationInfoActivity.class, futian).setup().get();
		s.findViewById(R.id.btn_setting).performClick();
		Metro.waitFor("toast", () -> ShadowToast.showedToast("该站点尚未开通到站提醒功能"));
		String now = Metro.received("/api/jinfo/checkap");
		assertTrue(now, now.contains("{\"siteid\":\"207\"}") && now.contains("{\"siteid\":\"303\"}"));
		assertNull(MetroAppState.remindedStationId);
	}
}
