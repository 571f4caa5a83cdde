package com.fenvemex.szmetro.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.GameMenuBean;
import com.fenvemex.szmetro.network.GameCateLoader;
import com.fenvemex.szmetro.ui.activity.*;

import java.io.FileOutputStream;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ShotTest {
	void shot(Activity a, String name) throws Exception {
		for (int i = 0; i < 30; i++) { Thread.sleep(20); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/media/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shots() throws Exception {
		Media.start();
		VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		Media.await("index", () -> ((ListView) ((com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView) home.findViewById(R.id.video_list_view)).getRefreshableView()).getAdapter().getCount() == 2);
		shot(home, "home");
		VideoInfoActivity info = VideoTest.info(new Intent(Media.app(), VideoInfoActivity.class).putExtra("vid", 11));
		shot(info, "info");
		info.findViewById(R.id.edit_button).performClick();
		shot(info, "info-edit");
		VideoTypeActivity type = Robolectric.buildActivity(VideoTypeActivity.class, new Intent().putExtra("cate", 1).putExtra("title", "纪录片")).setup().get();
		shot(type, "type");
		new GameCateLoader(Media.app(), 3, null).start();
		Media.await("cats", () -> FinalDb.create(Media.app()).findAll(GameMenuBean.class).size() == 2);
		GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
		shot(games, "games");
		AppDetailActivity d = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("appid", 5)).setup().get();
		Media.await("d", () -> "消消乐".equals(((TextView) d.findViewById(R.id.app_name)).getText().toString()));
		shot(d, "detail");
		DownloadActivity dl = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		shot(dl, "downloads");
		shot(Robolectric.buildActivity(ShowboxActivity.class).setup().get(), "showbox");
		shot(Robolectric.buildActivity(VideoCollectActivity.class).setup().get(), "history");
	}
}
