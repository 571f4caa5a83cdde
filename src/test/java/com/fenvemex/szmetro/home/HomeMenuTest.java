package com.fenvemex.szmetro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.GameMenuBean;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.bean.UpdateInfoBean;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.service.PushService;
import com.fenvemex.szmetro.account.Account;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.GameListActivity;
import com.fenvemex.szmetro.ui.activity.GetPeanutActivity;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.MessageActivity;
import com.fenvemex.szmetro.ui.activity.MetroMessageActivity;
import com.fenvemex.szmetro.ui.activity.NetActivity;
import com.fenvemex.szmetro.ui.activity.SettingAllActivity;
import com.fenvemex.szmetro.ui.activity.VideoListActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** the home menu, its tiles, the account lock, exit, and what it starts and syncs. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedIn() throws Exception {
		Fresh.process();
		StubServer.start();
		Account.unlocked();
		MetroAppState.networkType = 0;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the requests a screen sent finish inside this test, so no answer lands in the next one. */
	static void settle() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		long last = -1, quietSince = System.currentTimeMillis(), t0 = quietSince;
		while (System.currentTimeMillis() - quietSince < 600 && System.currentTimeMillis() - t0 < 5000) {
			Thread.sleep(100);
			idle();
			long answers = shadowOf(app).getBroadcastIntents().stream()
					.filter(i -> "com.fenvemex.szmetro.network_error_broadcast_msg".equals(i.getAction())).count();
			if (answers != last) {
				last = answers;
				quietSince = System.currentTimeMillis();
			}
		}
	}

	@After
	public void quiet() throws InterruptedException {
		settle();
	}

	private ActivityController<MenuActivity> open() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only what a tap starts counts below
		}
		return menu;
	}

	private Class<?> tap(ActivityController<MenuActivity> menu, int id) throws Exception {
		menu.get().findViewById(id).performClick();
		idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		menu.pause().resume();
		return started == null ? null : Class.forName(started.getComponent().getClassName());
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		ActivityController<MenuActivity> menu = open();
		assertEquals(View.GONE, menu.get().findViewById(R.id.first_panel).getVisibility());
		assertNotEquals(R.drawable.menu_game_lock, background(menu, R.id.game_layout));
		assertEquals(VideoListActivity.class, tap(menu, R.id.video_layout));
		assertEquals(GameListActivity.class, tap(menu, R.id.game_layout));
		assertEquals(MessageActivity.class, tap(menu, R.id.message_layout));
		assertEquals(MetroMessageActivity.class, tap(menu, R.id.metro_message_layout));
		assertEquals(GetPeanutActivity.class, tap(menu, R.id.peanunt_layout));
		assertEquals(NetActivity.class, tap(menu, R.id.net_layout));
		assertEquals(SettingAllActivity.class, tap(menu, R.id.setting_image));
		// a menu closed without the exit broadcast lets go of its receiver
		menu.pause().stop().destroy();
		for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
			assertNotEquals("MenuActionReceiver", registered.broadcastReceiver.getClass().getSimpleName());
		}
	}

	private int background(ActivityController<MenuActivity> menu, int id) {
		return shadowOf(menu.get().findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void lockedPanelsCoverTheTilesAndOpenNothing() throws Exception {
		UserPrefs.setMenuLock(true);
		ActivityController<MenuActivity> menu = open();
		View close = menu.get().findViewById(R.id.panel_close_image);
		assertEquals(R.drawable.menu_game_lock, background(menu, R.id.game_layout));
		assertEquals(R.drawable.menu_video_lock, background(menu, R.id.video_layout));
		for (int id : new int[] { R.id.first_panel, R.id.second_panel, R.id.third_panel }) {
			assertEquals(View.VISIBLE, menu.get().findViewById(id).getVisibility());
			assertNull(tap(menu, id));
		}
		assertEquals(View.GONE, close.getVisibility());
		menu.get().findViewById(R.id.first_panel).performClick();
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(View.GONE, close.getVisibility());
	}

	@Test
	public void backAsksThenExitBroadcastsMainDestroy() throws Exception {
		ActivityController<MenuActivity> menu = open();
		assertFalse(menu.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(menu.get().isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		boolean destroy = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			destroy |= "com.fenvemex.szmetro.main_destroy".equals(sent.getAction());
		}
		assertTrue(destroy);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		assertTrue(menu.get().isFinishing());
		menu.pause().stop().destroy(); // the broadcast already let go of the receiver
	}

	@Test
	public void forcedUpdateOffersOnlyYesAndBackLeavesTheApp() throws Exception {
		ActivityController<MenuActivity> menu = open();
		MetroAppState.updateInfo = new UpdateInfoBean("3", "9.9", "", "http://service.appservice.example/upload/app/szmetro_9.9.apk", 1);
		Method check = MenuActivity.class.getDeclaredMethod("checkVersion");
		check.setAccessible(true);
		check.invoke(menu.get());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_confirm).getVisibility());
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		assertTrue(menu.get().isFinishing());
	}

	private boolean pushStarted() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().equals(new ComponentName(app, PushService.class))) {
				return true;
			}
		}
		return false;
	}

	private void running(Class<?> service) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, service);
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		list.add(info);
		shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(list);
	}

	@Test
	public void pushServiceStartsUnlessItIsRunning() {
		running(ConnectService.class);
		open();
		assertTrue(pushStarted());
		running(PushService.class);
		open();
		assertFalse(pushStarted());
	}

	@Test
	public void channelsAndGameCategoriesFromTheServerAreStored() throws Exception {
		FinalDb db = FinalDb.create(app);
		db.deleteByWhere(MenuBean.class, null);
		db.deleteByWhere(GameMenuBean.class, null);
		open();
		long t0 = System.currentTimeMillis();
		boolean updated = false;
		while (System.currentTimeMillis() - t0 < 8000 && !(updated && db.findAll(GameMenuBean.class).size() > 0)) {
			Thread.sleep(50);
			idle();
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				updated |= "menu_update".equals(sent.getAction());
			}
		}
		assertTrue(updated);
		List<MenuBean> menus = db.findAllByWhere(MenuBean.class, "fset==0 order by morder asc");
		assertEquals(3, menus.size());
		assertEquals("头条", menus.get(0).getLname());
		assertEquals(12, menus.get(2).getMenu_id());
		assertEquals(3, MetroAppState.unreadCount);
		assertNotNull(db.findAll(GameMenuBean.class).get(0));
	}
}
