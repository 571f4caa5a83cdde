package com.fenvemex.szmetro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.ui.activity.DownloadActivity;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;
import com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter;
import com.fenvemex.szmetro.ui.adapter.VideoDetailItemState;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** caching a video for offline viewing, the downloads list, and the cases the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
	static final String V111 = "http://video.appservice.example/upload/video/v111.mp4";
	FinalDb db;
	VideoInfoActivity info;

	@Before
	public void openAVideo() throws Exception {
		Media.start();
		db = FinalDb.create(Media.app());
		info = VideoTest.info(new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 11)).get();
	}

	@After
	public void finish() {
		Media.finish();
	}

	@Test
	public void thePlayersButtonCachesTheFileIntoTheVideoFolderAndTheListShowsIt() throws Exception {
		View button = info.findViewById(R.id.downloadButton);
		button.performClick();
		List<DownloadBean> rows = db.findAll(DownloadBean.class);
		assertEquals("城市掠影_11_1", rows.get(0).getName());
		Intent start = Media.runStartedService();
		assertEquals(V111, start.getStringExtra("url"));
		File ok = Media.sdFile("nfyg/szmetro/video/城市掠影_11_1_ok.mp4");
		Media.await("cached file", () -> ok.exists() && db.findAll(DownloadBean.class).get(0).getIsDownloaded() == 1);
		assertEquals(4096, ok.length());
		assertFalse(Media.sdFile("nfyg/szmetro/video/城市掠影_11_1.mp4").exists());
		assertEquals("城市掠影_11_1视频缓存完毕", ShadowToast.getTextOfLatestToast());
		Media.await("the player hears of it", () -> !button.isEnabled());
		Media.await("points", () -> Media.received("/api/userapp/setujifen").contains("\"jtype\":\"9\",\"relid\":\"11\""));
		// the next play takes the local file
		ListView episodes = info.findViewById(R.id.video_info_list_view);
		VideoInfoBean first = (VideoInfoBean) episodes.getAdapter().getItem(0);
		assertTrue(VideoInfoActivity.getPlayInfo(db, first, true).get("url").toString().startsWith("file://"));

		DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView rowsView = list.findViewById(R.id.download_list);
		assertEquals(1, rowsView.getAdapter().getCount());
		View row = rowsView.getAdapter().getView(0, null, rowsView);
		assertEquals("城市掠影_11_1", ((TextView) row.findViewById(R.id.download_video_title)).getText().toString());
		assertEquals("已下载", ((TextView) row.findViewById(R.id.download_video_status)).getText().toString());
		assertEquals(100, ((ProgressBar) row.findViewById(R.id.download_video_progress)).getProgress());
	}

	@Test
	public void editModeCachesOnlyTheChosenEpisodeAndOpensTheDownloads() throws Exception {
		info.findViewById(R.id.edit_button).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.video_info_edit_panel).getVisibility());
		ListView episodes = info.findViewById(R.id.video_info_list_view);
		episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.iv_video_right).performClick();
		info.findViewById(R.id.edit_mode_download).performClick();

		Intent start = Media.nextDownloadStart();
		assertEquals("http://video.appservice.example/upload/video/v112.mp4", start.getStringExtra("url"));
		assertFalse("only the chosen one", Media.nextDownloadStart() != null);
		assertEquals("缓存下载中...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, info.findViewById(R.id.video_info_edit_panel).getVisibility());
		assertEquals(DownloadActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onMobileDataTheVideoIsOnlyQueuedAndTheListAsksFirst() throws Exception {
		MetroAppState.networkType = 1;
		info.findViewById(R.id.downloadButton).performClick();
		assertEquals("已选视频已进入缓存列表，将在WiFi连接后进行下载", ShadowToast.getTextOfLatestToast());
		assertFalse(Media.nextDownloadStart() != null);
		assertEquals(1, db.findAll(DownloadBean.class).size());

		DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		list.findViewById(R.id.download_all_text).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertFalse(Media.nextDownloadStart() != null);
	}

	@Test
	public void anEmptyPathStopsTheCachingAndTheSameUrlTwiceOnlyToasts() throws Exception {
		VideoDetailItemState broken = new VideoDetailItemState(null);
		broken.name = "broken";
		broken.path = "";
		VideoDetailAdapter.downloadStates.put(broken.name, broken);
		info.findViewById(R.id.edit_button).performClick();
		info.findViewById(R.id.edit_mode_download).performClick();
		assertEquals("下载路径为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, info.findViewById(R.id.video_info_edit_panel).getVisibility());

		DownloadService.startVideoDownload(Media.app(), V111, "城市掠影_11_1");
		Intent twice = Media.nextDownloadStart();
		DownloadService service = Robolectric.buildService(DownloadService.class, twice).create().get();
		service.onStartCommand(twice, 0, 1);
		service.onStartCommand(twice, 0, 2);
		assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DownloadService.download.size());
		assertNotEquals(null, DownloadService.download.get(V111));
	}

	@Test
	public void deletingADownloadInEditModeRemovesOnlyItsOwnFiles() throws Exception {
		File dir = Media.sdFile("nfyg/szmetro/video");
		dir.mkdirs();
		for (String name : new String[] {"城市掠影_11_1", "城市掠影_11_10"}) {
			DownloadBean bean = new DownloadBean();
			bean.setName(name);
			bean.setUrl(V111 + "?" + name);
			db.save(bean);
			new File(dir, name + ".mp4").createNewFile();
			new File(dir, name + "_ok.mp4").createNewFile();
		}
		DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		list.findViewById(R.id.right_text).performClick();
		ListView rowsView = list.findViewById(R.id.download_list);
		View row = rowsView.getAdapter().getView(0, null, rowsView);
		assertEquals("城市掠影_11_1", ((TextView) row.findViewById(R.id.download_video_title)).getText().toString());
		row.findViewById(R.id.download_button_delete).performClick();

		assertEquals(1, db.findAll(DownloadBean.class).size());
		assertFalse(new File(dir, "城市掠影_11_1.mp4").exists());
		assertFalse(new File(dir, "城市掠影_11_1_ok.mp4").exists());
		assertTrue("the other download's file", new File(dir, "城市掠影_11_10.mp4").exists());
		assertTrue("the other download's file", new File(dir, "城市掠影_11_10_ok.mp4").exists());
	}
}
