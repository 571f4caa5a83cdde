package com.fenvemex.szmetro.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.util.cache.CacheType;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.util.cache.VolleyHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** NetworkImageView through ImageCacheManager (Volley and the DiskLruCache stand-ins) against a local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
	final Context context = RuntimeEnvironment.getApplication();
	final AtomicInteger hits = new AtomicInteger();
	volatile int status = 200;
	HttpServer server;
	String url;

	@Before
	public void startServer() throws Exception {
		Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(status, status == 200 ? png.size() : -1);
			try (OutputStream out = ex.getResponseBody()) {
				if (status == 200) {
					png.writeTo(out);
				}
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/1.png";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Loads url into a new view, as the adapters do, and returns the bitmap the view shows. */
	Bitmap show(CacheType type) throws InterruptedException {
		NetworkImageView view = new NetworkImageView(context);
		AtomicReference<Bitmap> loaded = new AtomicReference<>();
		view.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader(), 0, 0, ScaleType.FIT_XY, loaded::set);
		for (int i = 0; i < 500 && loaded.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertNotNull("no image", loaded.get());
		assertSame(loaded.get(), ((BitmapDrawable) view.getDrawable()).getBitmap());
		return loaded.get();
	}

	void init(CacheType type) {
		VolleyHelper.initialize(context);
		ImageCacheManager.getInstance().init(context, "images", 4 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100, type);
	}

	@Test
	public void memoryCacheServesTheSecondView() throws Exception {
		init(CacheType.MEMORY);
		Bitmap first = show(CacheType.MEMORY);
		assertEquals(6, first.getWidth());
		assertEquals(Color.RED, first.getPixel(2, 2));

		assertSame(first, show(CacheType.MEMORY));
		assertEquals(1, hits.get());
	}

	@Test
	public void diskCacheOutlivesTheLoaderAndTheServer() throws Exception {
		init(CacheType.DISK);
		show(CacheType.DISK);
		status = 404;

		init(CacheType.DISK);
		Bitmap again = show(CacheType.DISK);
		assertEquals(4, again.getHeight());
		assertEquals(Color.RED, again.getPixel(5, 3));
		assertEquals(1, hits.get());
	}
}
