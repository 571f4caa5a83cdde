// Stand-in under the code's short name for Volley's ImageLoader (Volley 1.2.1): the real loader, with this
// variant's cache interface q (which also gets the view) and its load call a(view, url, listener).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;

public class l extends ImageLoader {
	private final Cache cache;

	public l(RequestQueue queue, q cache) {
		this(queue, new Cache(cache));
	}

	private l(RequestQueue queue, Cache cache) {
		super(queue, cache);
		this.cache = cache;
	}

	public ImageContainer a(ImageView view, String url, u listener) {
		cache.view = view;
		return get(url, listener, listener.maxWidth, 0, listener.scaleType);
	}

	private static final class Cache implements ImageCache {
		final q cache;
		ImageView view;

		Cache(q cache) {
			this.cache = cache;
		}

		@Override
		public Bitmap getBitmap(String url) {
			return cache.a(view, url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.a(url, bitmap);
		}
	}
}
