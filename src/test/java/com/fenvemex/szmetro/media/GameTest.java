package com.fenvemex.szmetro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.AppReadBean;
import com.fenvemex.szmetro.bean.GameMenuBean;
import com.fenvemex.szmetro.network.GameCateLoader;
import com.fenvemex.szmetro.ui.activity.AppDetailActivity;
import com.fenvemex.szmetro.ui.activity.GameListActivity;
import com.fenvemex.szmetro.ui.activity.ShowboxActivity;
import com.fenvemex.szmetro.ui.view.AppListView;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import java.io.File;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** game tabs and app pages from the server, an app's detail, APK download, install and open. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static final String PKG = "com.example.match";
	FinalDb db;

	@Before
	public void fresh() throws Exception {
		Media.start();
		db = FinalDb.create(Media.app());
	}

	/** the tab page whose list starts with the app named first */
	static ListView page(View v, String first) {
		if (v instanceof PullToRefreshListView) {
			ListView list = ((PullToRefreshListView) v).getRefreshableView();
			return list.getAdapter() != null && list.getAdapter().getCount() > 0
					&& first.equals(((AppBean) list.getAdapter().getItem(0)).getAppName()) ? list : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = page(((ViewGroup) v).getChildAt(i), first);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	AppDetailActivity detail() throws Exception {
		Intent intent = new Intent(Media.app(), AppDetailActivity.class).putExtra("appid", 5).putExtra("state", 0);
		AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		TextView name = a.findViewById(R.id.app_name);
		Media.await("detail", () -> "消消乐".equals(name.getText().toString()));
		return a;
	}

	String action(Activity a) {
		return ((TextView) a.findViewById(R.id.app_action)).getText().toString();
	}

	@After
	public void finish() {
		Media.finish();
	}

	@Test
	public void tabsAndAnAppPageComeFromTheServerAndATapOpensTheDetail() throws Exception {
		new GameCateLoader(Media.app(), 3, null).start();
		Media.await("categories", () -> db.findAllByWhere(GameMenuBean.class, "cateid=3").size() == 2);
		GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
		LinearLayout tabs = games.findViewById(R.id.tab_container);
		assertEquals(2, tabs.getChildCount());
		TextView second = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
		assertEquals("应用", second.getText().toString());
		ListView[] list = new ListView[1];
		Media.await("app pages", () -> page(games.getWindow().getDecorView(), "公交查询") != null
				&& (list[0] = page(games.getWindow().getDecorView(), "消消乐")) != null);

		list[0].performItemClick(list[0].getAdapter().getView(0, null, list[0]), 0, 0);
		Intent open = shadowOf(games).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(5, open.getIntExtra("appid", 0));
		Media.await("read mark", () -> db.findAllByWhere(AppReadBean.class, "app_id =5").size() == 1);

		second.performClick();
		assertEquals(1, ((ViewPager) games.findViewById(R.id.base_scroll_view)).getCurrentItem());
	}

	@Test
	public void theApkIsDownloadedInstalledAndOpenedOnceThePackageArrives() throws Exception {
		AppDetailActivity a = detail();
		Media.await("gametj", () -> Media.received("/api/game/gametj").contains("\"appid\":\"5\""));
		assertEquals("下载", action(a));
		a.findViewById(R.id.app_action_container).performClick();
		Intent start = Media.runStartedService();
		assertEquals("http://cdn.transit-portal.example/upload/app/a5.apk", start.getStringExtra("verfile"));
		Intent[] install = new Intent[1];
		Media.await("install", () -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).getPath().endsWith("nfyg/szmetro/app/" + PKG + "_1.0_ok.apk"));
		assertTrue(new File(install[0].getData().getPath()).exists());
		Media.await("points", () -> Media.received("/api/userapp/setujifen").contains("\"jtype\":\"3\""));

		PackageInfo installed = new PackageInfo();
		installed.packageName = PKG;
		installed.versionName = "1.0";
		shadowOf(Media.app().getPackageManager()).installPackage(installed);
		ComponentName main = new ComponentName(PKG, PKG + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(Media.app().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(Media.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
		// the system tells the manifest's receivers
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
		for (BroadcastReceiver r : shadowOf(Media.app()).getReceiversForIntent(added)) {
			r.onReceive(Media.app(), added);
		}
		Media.await("open", () -> "打开".equals(action(a)));
		assertEquals(PKG, MetroAppState.appsByPackage.get(PKG).getAppBag());

		Thread.sleep(500);
		a.findViewById(R.id.app_action_container).performClick();
		assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
	}

	@Test
	public void progressStaysOnItsOwnRowAndADownloadWhoseRowIsNotShownStillInstalls() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View page = new AppListView(host, 1).init();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Media.await("app page", () -> page(page, "消消乐") != null);
		// the first row's view, scrolled away, now shows the second app: the first app's progress stays off it
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		Media.app().sendBroadcast(new Intent("com.fenvemex.szmetro.DOWNLOAD_RECEIVER").putExtra("package", PKG)
				.putExtra("percent", 40));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals("40%", ((TextView) row.findViewById(R.id.download_status)).getText().toString());
		Media.app().sendBroadcast(new Intent("com.fenvemex.szmetro.DOWNLOAD_COMPLETE").putExtra("package", PKG));
		Intent[] install = new Intent[1];
		Media.await("install", () -> (install[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(install[0].getData().getPath().endsWith("nfyg/szmetro/app/" + PKG + "_1.0_ok.apk"));
		assertEquals(3, ((AppBean) list.getAdapter().getItem(0)).getState());
	}

	@Test
	public void onMobileDataTheTrafficWarningComesFirstAndARepeatTapIsIgnored() throws Exception {
		AppDetailActivity a = detail();
		MetroAppState.networkType = 1;
		a.findViewById(R.id.app_action_container).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(Media.nextDownloadStart());

		MetroAppState.networkType = 2;
		Thread.sleep(500);
		a.findViewById(R.id.app_action_container).performClick();
		Thread.sleep(50);
		a.findViewById(R.id.app_action_container).performClick();
		assertTrue(Media.nextDownloadStart() != null);
		assertNull("the repeat tap", Media.nextDownloadStart());
	}

	@Test
	public void showboxDownloadsItsApk() throws Exception {
		ShowboxActivity s = Robolectric.buildActivity(ShowboxActivity.class).setup().get();
		assertEquals("立即下载", ((TextView) s.findViewById(R.id.showbox_status)).getText().toString());
		s.findViewById(R.id.showbox_download).performClick();
		Intent start = Media.nextDownloadStart();
		assertEquals("http://service.example/data/showbox-mywifi/showbox.apk", start.getStringExtra("verfile"));
		assertEquals("com.go.showbox", start.getStringExtra("packageName"));
	}

	@Test
	public void theAppsExitBroadcastThenClosingTheDetailDoesNotCrash() throws Exception {
		Intent intent = new Intent(Media.app(), AppDetailActivity.class).putExtra("appid", 5).putExtra("state", 0);
		ActivityController<AppDetailActivity> c = Robolectric.buildActivity(AppDetailActivity.class, intent).setup();
		TextView name = c.get().findViewById(R.id.app_name);
		Media.await("detail", () -> "消消乐".equals(name.getText().toString()));
		Media.app().sendBroadcast(new Intent("com.fenvemex.szmetro.main_destroy"));
		shadowOf(Looper.getMainLooper()).idle();
		c.pause().stop().destroy();
	}
}
