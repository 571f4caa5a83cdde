package com.fenvemex.szmetro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.ReadBean;
import com.fenvemex.szmetro.connect.Radio;
import com.fenvemex.szmetro.network.MenuListRequest;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.ui.activity.MessageActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PicsetActivity;
import com.fenvemex.szmetro.ui.view.MessageListView;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/** channel tabs from the server, a channel's pages, opening an item. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
	final Application app = RuntimeEnvironment.getApplication();
	final FinalDb db = FinalDb.create(app);
	MessageActivity activity;
	ListView list;
	PullToRefreshListView refresh;

	/** The channel page whose list shows rows: only the first channel loads when the screen opens. */
	static PullToRefreshListView loadedPage(View v) {
		if (v instanceof PullToRefreshListView) {
			return ((PullToRefreshListView) v).getRefreshableView().getCount() > 0 ? (PullToRefreshListView) v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			PullToRefreshListView found = loadedPage(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void openNews() throws Exception {
		News.start();
		MessageListView.clickLocked = false;
		new MenuListRequest(app).start();
		News.await("menus", () -> db.findAll(MenuBean.class).size() == 6);
		activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		News.await("first page", () -> (refresh = loadedPage(activity.getWindow().getDecorView())) != null);
		list = refresh.getRefreshableView();
	}

	int rowOf(int informationId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((MessageBean) list.getAdapter().getItem(i)).getInformationid() == informationId) {
				return i;
			}
		}
		throw new AssertionError("no row " + informationId);
	}

	View tap(int informationId) {
		int row = rowOf(informationId);
		View view = list.getAdapter().getView(row, null, list);
		list.performItemClick(view, row, row);
		return view;
	}

	@Test
	public void tabsAndFirstPageComeFromTheServer() throws Exception {
		assertTrue(findText(activity.getWindow().getDecorView(), "本地"));
		assertTrue(findText(activity.getWindow().getDecorView(), "地铁"));
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(rowOf(101), null, list);
		assertEquals("地铁新线今日开通", ((TextView) row.findViewById(R.id.widget_title)).getText().toString());
		assertEquals(1, db.findAllByWhere(MessageBean.class, "informationid = 101 and typeid = 1 and cpage = 1").size());
	}

	static boolean findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (findText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void tapOpensDetailMarksReadAndEarnsPoints() throws Exception {
		View row = tap(101);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("informationid", 0));
		assertEquals(activity.getResources().getColor(R.color.light_gray),
				((TextView) row.findViewById(R.id.widget_title)).getCurrentTextColor());
		News.await("read mark", () -> db.findAllByWhere(ReadBean.class, "message_id = 101").size() == 1);
		News.await("points", () -> StubServer.call("/stub/received?path=/api/userapp/setujifen")
				.contains("\"relid\":\"101\""));
		MessageListView.clickLocked = false;
		tap(102);
		assertEquals(PicsetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// pulling down reloads page 1; the read item keeps its read look
		int before = News.count(StubServer.call("/stub/received?path=/api/newsinfo/newslist"), "\"pg\":\"1\"");
		Object shown = list.getAdapter().getItem(rowOf(101));
		refresh.doPullRefreshing(true, 0);
		News.await("reload", () -> News.count(StubServer.call("/stub/received?path=/api/newsinfo/newslist"),
				"\"pg\":\"1\"") > before);
		News.await("first page again", () -> list.getAdapter().getCount() == 3
				&& list.getAdapter().getItem(rowOf(101)) != shown);
		assertTrue(((MessageBean) list.getAdapter().getItem(rowOf(101))).isRead());
		assertEquals(activity.getResources().getColor(R.color.font_message_title_visited), ((TextView) list
				.getAdapter().getView(rowOf(101), null, list).findViewById(R.id.widget_title)).getCurrentTextColor());
		assertEquals(1, db.findAllByWhere(ReadBean.class, "message_id = 101").size());
	}

	static int pictureGets(String name) throws Exception {
		return News.count(StubServer.call("/stub/received?path=/upload/img/" + name + ".png"), "\"GET\"");
	}

	@Test
	public void onTheMetroWifiTheListPicturesArePrefetchedOneAfterAnother() throws Exception {
		Radio radio = new Radio(app).wifi("MyWiFi", "02:1a:11:00:00:01", Radio.ip(10, 10, 1, 23));
		Robolectric.buildService(ConnectService.class).create();
		radio.announce();
		Object shown = list.getAdapter().getItem(rowOf(101));
		refresh.doPullRefreshing(true, 0);
		News.await("first page again", () -> list.getAdapter().getCount() == 3
				&& list.getAdapter().getItem(rowOf(101)) != shown);
		// one hidden view loads the queued pictures: each load is asked for when the one before has arrived
		int n102 = pictureGets("n102"), n103 = pictureGets("n103");
		ServiceController<DownloadService> prefetch = Robolectric.buildService(DownloadService.class).create();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
				prefetch.withIntent(i).startCommand(0, 1);
			}
		}
		News.await("prefetched pictures", () -> pictureGets("n102") > n102 && pictureGets("n103") > n103);
		app.sendBroadcast(new Intent("com.fenvemex.szmetro.main_destroy"));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPage() throws Exception {
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		News.await("second page", () -> list.getAdapter().getCount() == 4);
		assertEquals(3, rowOf(104));
		assertEquals(101, ((MessageBean) list.getAdapter().getItem(0)).getInformationid());
	}
}
