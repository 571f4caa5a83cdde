package com.fenvemex.szmetro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.ui.activity.CollectActivity;
import com.fenvemex.szmetro.ui.activity.DetailPicActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.VideoPlayerActivity;
import com.fenvemex.szmetro.ui.view.AudioPlayerView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** a news detail from the server, its favourite toggle, the favourites list, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
	final Application app = RuntimeEnvironment.getApplication();
	final FinalDb db = FinalDb.create(app);

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		News.start();
	}

	ActivityController<MessageDetailActivity> open(int informationId, int mode) {
		Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("informationid", informationId)
				.putExtra("mode", mode);
		return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
	}

	@Test
	public void detailShowsTextPicturesAndRelatedAndTogglesTheFavourite() throws Exception {
		MessageDetailActivity activity = open(101, 1).get();
		ListView list = (ListView) activity.findViewById(R.id.messageDtailList);
		News.await("detail", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		News.await("click report", () -> StubServer.call("/stub/received?path=/api/newsinfo/newsclick")
				.contains("\"newsid\":\"101\""));
		ArrayList<Integer> kinds = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			kinds.add(((MessageDetailBean) list.getAdapter().getItem(i)).getCtype());
		}
		// title, two text lines, the picture, two related items, the bottom ad row
		assertEquals("[0, 0, 0, 1, 6, 6, 0]", kinds.toString());
		assertEquals("车站图集", ((MessageDetailBean) list.getAdapter().getItem(4)).getValue1());
		assertEquals(View.VISIBLE, list.getVisibility());
		ViewGroup picture = (ViewGroup) list.getAdapter().getView(3, null, list);
		NetworkImageView image = (NetworkImageView) picture.getChildAt(0);
		image.performClick();
		Intent pic = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailPicActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("http://cdn.transit-portal.example/upload/img/d101.png", pic.getStringExtra("url"));

		View collect = activity.findViewById(R.id.collectImage);
		collect.performClick();
		assertEquals(1, db.findAllByWhere(CollectMessageBean.class, "informationid = 101").size());
		assertEquals("地铁新线今日开通",
				db.findAllByWhere(CollectMessageBean.class, "informationid = 101").get(0).getInformationtitle());
		collect.performClick();
		assertEquals(0, db.findAllByWhere(CollectMessageBean.class, "informationid = 101").size());
		collect.performClick();

		// the favourite is listed and opens in mode 2 from the database, without a new request
		ActivityController<CollectActivity> favourites = Robolectric.buildActivity(CollectActivity.class).setup();
		ListView collected = (ListView) favourites.get().findViewById(R.id.list);
		assertEquals(1, collected.getAdapter().getCount());
		assertEquals(View.GONE, favourites.get().findViewById(R.id.empty_tip).getVisibility());
		collected.performItemClick(collected.getAdapter().getView(0, null, collected), 0, 0);
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(2, again.getIntExtra("mode", 0));
		int requests = News.count(StubServer.call("/stub/received?path=/api/newsinfo/newsdetail"), "101");
		MessageDetailActivity stored = Robolectric.buildActivity(MessageDetailActivity.class, again).setup().get();
		ListView storedList = (ListView) stored.findViewById(R.id.messageDtailList);
		// the favourite keeps the body but not the related news
		assertEquals(5, storedList.getAdapter().getCount());
		stored.findViewById(R.id.collectImage).performClick();
		assertEquals(0, db.findAll(CollectMessageBean.class).size());
		stored.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(22, shadowOf(stored).getResultCode());
		shadowOf(favourites.get()).receiveResult(again, 22, shadowOf(stored).getResultIntent());
		assertEquals(0, collected.getAdapter().getCount());
		assertEquals(View.VISIBLE, favourites.get().findViewById(R.id.empty_tip).getVisibility());
		assertEquals(requests, News.count(StubServer.call("/stub/received?path=/api/newsinfo/newsdetail"), "101"));
	}

	@Test
	public void aFailedLoadShowsTheRetryStateAndRetries() throws Exception {
		MessageDetailActivity activity = open(999, 1).get();
		RelativeLayout frame = (RelativeLayout) activity.findViewById(R.id.loadContainer);
		View retry = frame.getChildAt(0);
		News.await("failure", () -> retry.getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.messageDtailList).getVisibility() == View.GONE);
		assertEquals(View.GONE, frame.getChildAt(2).getVisibility());
		retry.performClick();
		assertEquals(View.VISIBLE, frame.getChildAt(2).getVisibility());
		News.await("retried", () -> News.count(StubServer.call("/stub/received?path=/api/newsinfo/newsdetail"),
				"\"newsid\":\"999\"") == 2);
		// an answer without its body fields is a failure too, not a load that never ends
		MessageDetailActivity unreadable = open(998, 1).get();
		RelativeLayout frame998 = (RelativeLayout) unreadable.findViewById(R.id.loadContainer);
		News.await("unreadable answer", () -> frame998.getChildAt(0).getVisibility() == View.VISIBLE
				&& frame998.getChildAt(2).getVisibility() == View.GONE);
	}

	@Test
	public void audioRowsPlayAndPauseAndVideoRowsOpenThePlayer() throws Exception {
		String audio = "http://cdn.transit-portal.example/upload/audio/a103.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MessageDetailActivity activity = open(103, 1).get();
		ListView list = (ListView) activity.findViewById(R.id.messageDtailList);
		News.await("detail", () -> list.getAdapter() != null && list.getAdapter().getCount() == 9);
		AudioPlayerView player = (AudioPlayerView) list.getAdapter().getView(4, null, list);
		View play = player.findViewById(R.id.iv_play);
		assertTrue(play.isSelected());
		play.performClick();
		News.await("playing", () -> !play.isSelected());
		assertTrue(player.findViewById(R.id.seekbar).isEnabled());
		play.performClick();
		assertTrue(play.isSelected());

		ViewGroup video = (ViewGroup) list.getAdapter().getView(5, null, list);
		video.getChildAt(1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://cdn.transit-portal.example/upload/video/v103.mp4", next.getStringExtra("mediaUrl"));
	}
}
