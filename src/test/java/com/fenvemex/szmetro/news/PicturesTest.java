package com.fenvemex.szmetro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.ui.activity.DetailPicActivity;
import com.fenvemex.szmetro.ui.activity.PicsetActivity;
import com.fenvemex.szmetro.ui.adapter.GalleryAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** a picture set pages through its pictures; the image viewer opens on a picture; both save a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
	static final String PIC = "http://cdn.transit-portal.example/upload/img/p";
	final Application app = RuntimeEnvironment.getApplication();
	File camera;

	@Before
	public void fresh() throws Exception {
		StubServer.start();
		News.start();
		// DCIM is there on a phone; the app creates only camera/ under it
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/camera");
		camera.getParentFile().mkdirs();
		for (File old : camera.exists() ? camera.listFiles() : new File[0]) {
			old.delete();
		}
	}

	/** Waits for the shown page's picture, taps save and returns the one file written. */
	byte[] save(Activity activity, ViewPager pager, int button) throws Exception {
		News.await("picture", () -> ((GalleryAdapter) pager.getAdapter()).getCurrentImage() != null
				&& ((GalleryAdapter) pager.getAdapter()).getCurrentImage().getDrawable() instanceof BitmapDrawable);
		activity.findViewById(button).performClick();
		File[] files = camera.listFiles();
		assertEquals(1, files.length);
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(files[0])) {
			assertEquals(2, in.read(head));
		}
		return head;
	}

	@Test
	public void picsetPagesAndSavesTheShownPicture() throws Exception {
		MessageBean bean = new MessageBean();
		bean.setInformationid(102);
		bean.setTypeid(1);
		bean.setMediatype("3");
		bean.setInformationtitle("车站图集");
		bean.setPicset("[{\"src\":\"" + PIC + "1.png\",\"alt\":\"站厅\"},{\"src\":\"" + PIC
				+ "2.png\",\"alt\":\"站台\"},{\"src\":\"" + PIC + "3.png\",\"alt\":\"出口\"}]");
		bean.convertPicset();
		PicsetActivity activity = Robolectric.buildActivity(PicsetActivity.class,
				new Intent(app, PicsetActivity.class).putExtra("bean", bean)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("1/3", ((TextView) activity.findViewById(R.id.pageIndicator)).getText().toString());
		pager.setCurrentItem(1);
		assertEquals("2/3", ((TextView) activity.findViewById(R.id.pageIndicator)).getText().toString());
		assertEquals("站台", ((TextView) activity.findViewById(R.id.description)).getText().toString());
		News.await("detail", () -> StubServer.call("/stub/received?path=/api/newsinfo/newsdetail")
				.contains("\"newsid\":\"102\""));
		byte[] head = save(activity, pager, R.id.toMap);
		assertEquals((byte) 0xFF, head[0]);
		assertEquals((byte) 0xD8, head[1]);
	}

	@Test
	public void viewerOpensOnTheTappedPictureSavesItAndReportsThePage() throws Exception {
		ArrayList<String[]> imgs = new ArrayList<String[]>();
		imgs.add(new String[] { PIC + "1.png", "站厅" });
		imgs.add(new String[] { PIC + "2.png", "站台" });
		Intent intent = new Intent(app, DetailPicActivity.class).putExtra("title", "车站图集").putExtra("imgs", imgs)
				.putExtra("url", PIC + "2.png");
		DetailPicActivity activity = Robolectric.buildActivity(DetailPicActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", ((TextView) activity.findViewById(R.id.page_counter)).getText().toString());
		assertEquals("站台", ((TextView) activity.findViewById(R.id.desc_content)).getText().toString());
		byte[] head = save(activity, pager, R.id.save_icon);
		assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
	}
}
