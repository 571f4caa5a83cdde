package com.fenvemex.szmetro.home;

import static com.fenvemex.szmetro.home.AdvertiseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.account.Account;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PublishActivity;
import com.fenvemex.szmetro.widget.RadialMenuView;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the home publication card and PublishActivity. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void quiet() throws InterruptedException {
		HomeMenuTest.settle();
	}

	@Before
	public void loggedIn() throws Exception {
		Fresh.process();
		StubServer.start();
		UserPrefs.setUseridNew("u1");
		MetroAppState.sessionKey = "s1";
		PublishActivity.resumed = false;
	}

	private View card() throws Exception {
		Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		waitFor(() -> menu.findViewById(R.id.iv_menu_img) != null);
		shadowOf(app).clearNextStartedActivities();
		return menu.findViewById(R.id.iv_menu_img);
	}

	@Test
	public void lockedCardOnlyToasts() throws Exception {
		UserPrefs.setMenuLock(true);
		card().performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.menu_locked), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unlockedCardOpensThePublication() throws Exception {
		Account.unlocked();
		card().performClick();
		assertEquals(PublishActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publicationFromTheServerIsListedAndReadOneByOne() throws Exception {
		ActivityController<PublishActivity> publish = Robolectric.buildActivity(PublishActivity.class,
				new Intent(app, PublishActivity.class).putExtra("pid", 7)).setup();
		LinearLayout items = (LinearLayout) publish.get().findViewById(R.id.itemContainer);
		waitFor(() -> items.getChildCount() == 10 && items.getChildAt(2).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, items.getChildAt(3).getVisibility());
		assertEquals("早高峰加开列车", ((TextView) items.getChildAt(1).findViewById(R.id.publish_content_textview_title)).getText());
		assertEquals("星期三", ((TextView) publish.get().findViewById(R.id.lunchDate)).getText());
		assertEquals("05月", ((TextView) publish.get().findViewById(R.id.lunchMonth)).getText());
		TextView readCount = (TextView) publish.get().findViewById(R.id.readCount);
		assertEquals("0/10", readCount.getText());

		items.getChildAt(0).findViewById(R.id.publish_content_framelayout).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("informationid", 0));

		shadowOf(publish.get()).receiveResult(detail, 10, new Intent().putExtra("index", 0));
		shadowOf(publish.get()).receiveResult(detail, 10, new Intent().putExtra("index", 0));
		assertEquals("1/10", readCount.getText());
		FinalDb db = FinalDb.create(app);
		assertEquals(1, db.findAllByWhere(PublicationMessageBean.class, "nid=101").get(0).getIsread());
		assertEquals(0, db.findAllByWhere(PublicationMessageBean.class, "nid=103").get(0).getIsread());
		// the read item's place on the ring lights up
		ViewGroup footer = (ViewGroup) readCount.getParent().getParent();
		RadialMenuView ring = (RadialMenuView) footer.getChildAt(footer.getChildCount() - 1);
		View icon0 = ring.getChildAt(0).findViewById(R.id.icon);
		View icon1 = ring.getChildAt(1).findViewById(R.id.icon);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		assertEquals(View.VISIBLE, icon0.getVisibility());
		assertEquals(View.INVISIBLE, icon1.getVisibility());
	}
}
