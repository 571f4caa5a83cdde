package com.fenvemex.szmetro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvemex.szmetro.AppStart;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.bean.VideoTypeBean;
import com.fenvemex.szmetro.ui.activity.VideoCollectActivity;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;
import com.fenvemex.szmetro.ui.activity.VideoListActivity;
import com.fenvemex.szmetro.ui.activity.VideoPlayerActivity;
import com.fenvemex.szmetro.ui.activity.VideoTypeActivity;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshGridView;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** the video index, a category's list, a video's info with its episodes, play report, history. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Before
	public void fresh() throws Exception {
		Media.start();
	}

	static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static ActivityController<VideoInfoActivity> info(Intent intent) throws Exception {
		ActivityController<VideoInfoActivity> screen = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup();
		ListView episodes = screen.get().findViewById(R.id.video_info_list_view);
		Media.await("episodes", () -> episodes.getAdapter().getCount() > 0);
		return screen;
	}

	/** the phone turns as the screen asked, as the start's host turns it */
	static void turn(ActivityController<VideoInfoActivity> screen, int requested) {
		assertEquals(requested, screen.get().getRequestedOrientation());
		AppStart.turn(screen, requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@After
	public void finish() {
		Media.finish();
	}

	@Test
	public void indexShowsCategoriesAndACategoryOpensItsList() throws Exception {
		VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		ListView types = list(home, R.id.video_list_view);
		Media.await("index", () -> types.getAdapter().getCount() == 2);
		assertEquals("纪录片", ((VideoTypeBean) types.getAdapter().getItem(0)).getLname());
		View row = types.getAdapter().getView(0, null, types);
		assertEquals("纪录片", ((TextView) row.findViewById(R.id.video_item_category)).getText().toString());

		row.findViewById(R.id.video_type_row).performClick();
		Intent category = shadowOf(Media.app()).getNextStartedActivity();
		assertEquals(VideoTypeActivity.class.getName(), category.getComponent().getClassName());
		assertEquals(1, category.getIntExtra("cate", 0));
		VideoTypeActivity type = Robolectric.buildActivity(VideoTypeActivity.class, category).setup().get();
		GridView grid = ((PullToRefreshGridView) type.findViewById(R.id.grid_view)).getRefreshableView();
		Media.await("page 1", () -> grid.getAdapter().getCount() == 2);

		// a thumbnail opens the video, which earns points for playing
		View cell = grid.getAdapter().getView(0, null, grid);
		cell.findViewById(R.id.video_item_thumb).performClick();
		Intent video = shadowOf(Media.app()).getNextStartedActivity();
		assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(11, video.getIntExtra("vid", 0));
		Media.await("points", () -> Media.received("/api/userapp/setujifen").contains("\"jtype\":\"6\""));
	}

	@Test
	public void infoShowsEpisodesPlaysTheFirstReportsItAndKeepsTheHistory() throws Exception {
		ActivityController<VideoInfoActivity> screen = info(new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 11));
		VideoInfoActivity a = screen.get();
		ListView episodes = a.findViewById(R.id.video_info_list_view);
		assertEquals(2, episodes.getAdapter().getCount());
		assertEquals("城市掠影", ((TextView) a.findViewById(R.id.video_info_episode_count)).getText().toString());
		VideoView player = a.findViewById(R.id.videoview);
		assertEquals("http://video.appservice.example/upload/video/v111.mp4", shadowOf(player).getVideoURIString());
		Media.await("play report", () -> Media.received("/api/video/setclick").contains("\"id\":\"111\""));

		// the second episode plays when tapped
		episodes.getAdapter().getView(1, null, episodes).performClick();
		assertEquals("http://video.appservice.example/upload/video/v112.mp4", shadowOf(player).getVideoURIString());
		Media.await("second report", () -> Media.received("/api/video/setclick").contains("\"id\":\"112\""));

		// 全屏 turns the phone: the same screen shows the player alone, still on the second episode
		View orientation = a.findViewById(R.id.orientation_control_root);
		assertTrue(orientation.isSelected());
		orientation.performClick();
		turn(screen, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertSame(a, screen.get());
		assertEquals(View.GONE, a.findViewById(R.id.bottombar_main_tab_ll).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.video_info_control_panel).getVisibility());
		assertFalse(orientation.isSelected());
		assertEquals("http://video.appservice.example/upload/video/v112.mp4", shadowOf(player).getVideoURIString());
		// Back, like 退出全屏, turns it upright again with the bars and 全屏
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		turn(screen, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottombar_main_tab_ll).getVisibility());
		assertTrue(orientation.isSelected());

		// the watched video is in the history, once per video
		assertEquals(1, FinalDb.create(Media.app()).findAllByWhere(VideoInfoBean.class, "parentid=11").size());
		VideoCollectActivity history = Robolectric.buildActivity(VideoCollectActivity.class).setup().get();
		ListView rows = list(history, R.id.pull_refresh_list);
		Media.await("history", () -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("第2集", ((TextView) row.findViewById(R.id.tv_video_collect_title)).getText().toString());
	}

	@Test
	public void aSeriesShowsItsRecommendationsWithoutTheVideoItself() throws Exception {
		VideoInfoActivity a = info(new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 21).putExtra("cate", 18)).get();
		ListView recommended = a.findViewById(R.id.video_info_list_view);
		assertEquals(2, recommended.getAdapter().getCount());
		assertEquals(21, ((VideoInfoBean) recommended.getAdapter().getItem(0)).getVid());
		assertEquals(22, ((VideoInfoBean) recommended.getAdapter().getItem(1)).getVid());
		assertEquals(View.GONE, a.findViewById(R.id.video_info_tabs).getVisibility());

		// a series whose answer holds no episodes shows the empty view
		VideoInfoActivity none = Robolectric.buildActivity(VideoInfoActivity.class,
				new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 23).putExtra("cate", 18)).setup().get();
		View empty = none.findViewById(R.id.video_info_empty_layout);
		Media.await("empty view", () -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theHistoryResumesWhereItStoppedAndTheNextEpisodeStartsOver() throws Exception {
		// the first episode plays 5 s of its minute, then the screen is left
		ActivityController<VideoInfoActivity> screen = info(new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 11));
		VideoView player = screen.get().findViewById(R.id.videoview);
		shadowOf(player).setDuration(60000);
		shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		player.seekTo(5000);
		screen.pause().stop().destroy();
		FinalDb db = FinalDb.create(Media.app());
		assertEquals(5000, db.findAllByWhere(VideoInfoBean.class, "parentid=11").get(0).getPosition());

		// opened from the history it resumes at 5 s and keeps that point while it prepares
		VideoCollectActivity history = Robolectric.buildActivity(VideoCollectActivity.class).setup().get();
		ListView rows = list(history, R.id.pull_refresh_list);
		Media.await("history", () -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		ActivityController<VideoInfoActivity> again = info(shadowOf(Media.app()).getNextStartedActivity());
		VideoView resumed = again.get().findViewById(R.id.videoview);
		assertEquals("http://video.appservice.example/upload/video/v111.mp4", shadowOf(resumed).getVideoURIString());
		assertEquals(5000, resumed.getCurrentPosition());
		assertEquals(5000, db.findAllByWhere(VideoInfoBean.class, "parentid=11").get(0).getPosition());

		// at its end the second episode follows, and leaving it keeps it from its start, not at 5 s
		shadowOf(resumed).setDuration(60000);
		shadowOf(resumed).getOnPreparedListener().onPrepared(new MediaPlayer());
		shadowOf(resumed).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals("http://video.appservice.example/upload/video/v112.mp4", shadowOf(resumed).getVideoURIString());
		again.pause();
		VideoInfoBean kept = db.findAllByWhere(VideoInfoBean.class, "parentid=11").get(0);
		assertEquals(112, kept.getVid());
		assertEquals(0, kept.getPosition());
	}

	@Test
	public void thePlayerActivityPlaysTheUrlAndToastsErrors() throws Exception {
		Intent intent = new Intent(Media.app(), VideoPlayerActivity.class).putExtra("mediaUrl", "http://video.appservice.example/n.mp4");
		VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		VideoView view = a.findViewById(R.id.dynamic_video);
		assertEquals("http://video.appservice.example/n.mp4", shadowOf(view).getVideoURIString());
		a.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("未知错误类型", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mediacontroller_error).getVisibility());
	}
}
