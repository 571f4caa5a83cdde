package com.fenvemex.szmetro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.service.AdvertiseService;
import com.fenvemex.szmetro.account.Account;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.activity.AppDetailActivity;
import com.fenvemex.szmetro.ui.activity.FullScreenAdvertiseActivity;
import com.fenvemex.szmetro.ui.activity.GuideActivity;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;
import com.fenvemex.szmetro.ui.adapter.AdvertisePagerAdapter;
import com.fenvemex.szmetro.ui.view.advertise.AppAdvertiseView;
import com.fenvemex.szmetro.util.CacheManager;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** the ad list service, the home banner, ad clicks by gotype. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private FinalDb db;

	@After
	public void quiet() throws InterruptedException {
		HomeMenuTest.settle();
	}

	@Before
	public void adsFromTheServer() throws Exception {
		Fresh.process();
		StubServer.start();
		Account.unlocked();
		db = FinalDb.create(app);
		db.deleteByWhere(AdvertiseBean.class, null);
		db.deleteByWhere(PublicationBean.class, null);
		Robolectric.buildService(AdvertiseService.class).create();
		waitFor(() -> db.findAll(AdvertiseBean.class).size() == 8
				&& new CacheManager(app).getCacheFile("http://ad.metroapp.example/upload/ad1.png").length() > 0
				&& shadowOf(app).getBroadcastIntents().stream()
						.filter(i -> "com.fenvemex.szmetro.ADVERTISE_RECEIVER".equals(i.getAction())).count() >= 2);
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long t0 = System.currentTimeMillis();
		while (!done.getAsBoolean() && System.currentTimeMillis() - t0 < 30000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private AdvertiseBean ad(String adid) {
		return db.findAllByWhere(AdvertiseBean.class, "adid = '" + adid + "'").get(0);
	}

	@Test
	public void serverAdsAreStoredByKeyWithTheirTarget() {
		AdvertiseBean home = ad("2");
		assertEquals("homeHeadChange", home.getAdltkey());
		assertEquals(2, home.getGotype());
		assertEquals("101", home.getValue());
		assertEquals("http://service.metro-portal.example/wifi/rule.html", ad("1").getValue());
		assertEquals("11", ad("5").getValue());
	}

	@Test
	public void homeBannerShowsTheAdsAndThePublicationAndPages() throws Exception {
		Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		AppAdvertiseView banner = (AppAdvertiseView) ((ViewGroup) menu.findViewById(R.id.menu_advertise_layout)).getChildAt(0);
		waitFor(() -> banner.pager.getAdapter() != null && banner.pager.getAdapter().getCount() == 4
				&& db.findAllByWhere(PublicationBean.class, "title is not null").size() == 1);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// [ad, publication, ad, publication]: the ring around the publication page and the ad,
		// sliding every showtime (3 s)
		TextView description = (TextView) banner.findViewById(R.id.description);
		String first = description.getText().toString();
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(java.util.Set.of("今日地铁", "广告2"), java.util.Set.of(first, description.getText().toString()));

		shadowOf(app).clearNextStartedActivities();
		banner.pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		View page = banner.pager.getChildAt(0);
		for (int i = 0; i < banner.pager.getChildCount(); i++) {
			if (banner.pager.getChildAt(i) instanceof NetworkImageView) {
				page = banner.pager.getChildAt(i);
			}
		}
		page.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(101, opened.getIntExtra("informationid", 0));
		waitFor(() -> received("/api/userapp/setujifen").contains("\"jtype\":\"1\""));
	}

	static String received(String path) {
		try {
			return String.valueOf(StubServer.call("/stub/received?path=" + path));
		} catch (java.io.IOException e) {
			return "";
		}
	}

	private Intent click(Activity host, String adid) {
		AdvertisePagerAdapter.handleAdClick(host, ad(adid));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void clicksRouteByGotype() {
		Activity host = Robolectric.buildActivity(MenuActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		Intent web = click(host, "1");
		assertEquals(AdvertiseWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://service.metro-portal.example/wifi/rule.html", web.getStringExtra("url"));

		assertNull(click(host, "3"));
		AppBean app5 = new AppBean();
		app5.setAppId(5);
		app5.setApptype(2);
		db.save(app5);
		Intent appDetail = click(host, "3");
		assertEquals(AppDetailActivity.class.getName(), appDetail.getComponent().getClassName());
		assertEquals(5, appDetail.getIntExtra("appid", 0));
		assertEquals(2, appDetail.getIntExtra("type", 0));

		Intent video = click(host, "5");
		assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(11, video.getIntExtra("vid", 0));
	}

	@Test
	public void storedSplashAndFullScreenAdsShowTheirPictures() throws Exception {
		java.lang.reflect.Field url = NetworkImageView.class.getDeclaredField("imageUrl");
		url.setAccessible(true);
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals("http://ad.metroapp.example/upload/ad1.png", url.get(guide.findViewById(R.id.guide_ad_image)));

		// an app launched from the discover page comes 3 s after its full-screen ad
		Activity full = Robolectric.buildActivity(FullScreenAdvertiseActivity.class, new Intent(app,
				FullScreenAdvertiseActivity.class).putExtra("adid", "7").putExtra("package", app.getPackageName())).setup().get();
		assertEquals("http://ad.metroapp.example/upload/ad7.png", url.get(full.findViewById(R.id.ad_image)));
		shadowOf(app).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
		assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(full.isFinishing());
	}
}
