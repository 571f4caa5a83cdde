package com.fenvemex.szmetro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.connect.Radio;
import com.fenvemex.szmetro.main.MyApp;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.LoginActivity;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** the launcher activity and the app's start-up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity splash;

	/** Launches the manifest's MAIN/LAUNCHER activity and returns the intent it starts once its timer fires. */
	private Intent launch() throws Exception {
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
		assertEquals(1, found.size());
		long t0 = System.currentTimeMillis();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class)).setup();
		splash = controller.get();
		Intent next = null;
		while (next == null && System.currentTimeMillis() - t0 < 8000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(app).getNextStartedActivity();
		}
		assertTrue("nothing started", next != null);
		assertTrue(System.currentTimeMillis() - t0 >= 3000);
		assertTrue(splash.isFinishing());
		controller.pause().stop().destroy();
		return next;
	}

	@Test
	public void withoutUserTheSplashOpensLogin() throws Exception {
		assertTrue(app instanceof MyApp);
		Fresh.process();
		UserPrefs.setUseridNew("");
		UserPrefs.setShortCut(false);
		UserPrefs.setDeviceId("");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Intent next = launch();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// first launch: the home-screen shortcut is asked for once, and the device id is stored
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		int shortcuts = 0;
		for (Intent i : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcuts++;
				Intent target = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(found().activityInfo.name, target.getComponent().getClassName());
			}
		}
		assertEquals(1, shortcuts);
		assertTrue(UserPrefs.getShortCut());
		assertEquals("9774d56d682e549c", UserPrefs.getDeviceId());
	}

	@Test
	public void withSavedUserTheSplashOpensMenu() throws Exception {
		Fresh.process();
		UserPrefs.setUseridNew("10086");
		UserPrefs.setShortCut(true);
		Intent next = launch();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			assertTrue(!"com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()));
		}
	}

	/** with a network up, the cached splash ad is loaded over the loading dots */
	@Test
	public void theCachedSplashAdShowsOnlyWhenANetworkIsUp() throws Exception {
		Fresh.process();
		StubServer.start();
		UserPrefs.setUseridNew("");
		AdvertiseBean ad = new AdvertiseBean();
		ad.setAdltkey("appLoad");
		ad.setPic("http://ad.metroapp.example/upload/ad/load.png");
		FinalDb.create(app).save(ad);
		Radio radio = new Radio(app);
		radio.none();
		launch();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.image_guide_load1).getVisibility());
		radio.wifi("MyWiFi", "02:1a:11:00:00:01", Radio.ip(10, 10, 1, 23));
		launch();
		assertEquals(View.GONE, splash.findViewById(R.id.image_guide_load1).getVisibility());
	}

	private boolean sent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** the first screen shown starts the connection service and timers, the last one gone stops them */
	@Test
	public void theFirstScreenStartsTheConnectionAndTheLastOneStopsIt() throws Exception {
		Fresh.process();
		UserPrefs.setUseridNew("");
		launch();
		assertEquals(ConnectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(sent("com.fenvemex.szmetro.start_member_refresh_timer"));
		assertTrue(sent("com.fenvemex.szmetro.stop_member_refresh_timer"));
	}

	/** a start more than six days after the last purge clears the cached videos */
	@Test
	public void aStartPurgesTheVideoCacheOnceItIsOlderThanSixDays() throws Exception {
		Fresh.process();
		FinalDb db = FinalDb.create(app);
		db.save(new VideoInfoBean());
		String sixDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 6 * 86400000L));
		UserPrefs.setCleanCacheDir(sixDaysAgo);
		app.onCreate();
		assertEquals(1, db.findAll(VideoInfoBean.class).size());
		assertEquals(sixDaysAgo, UserPrefs.getCleanCacheDir());
		UserPrefs.setCleanCacheDir(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L)));
		app.onCreate();
		assertEquals(0, db.findAll(VideoInfoBean.class).size());
		assertEquals(TimeUtil.getToday(), UserPrefs.getCleanCacheDir());
	}

	private ResolveInfo found() {
		return app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).get(0);
	}
}
