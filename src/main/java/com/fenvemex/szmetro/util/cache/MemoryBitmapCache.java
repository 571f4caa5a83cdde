/*
 * Keeps bitmaps in an LruCache keyed by string, and both a methods map straight to get and put.
 * Sizes are counted in bytes through sizeOf, so maxSize is a byte budget, and the least recently
 * used bitmaps are evicted once it is exceeded.
 */
package com.fenvemex.szmetro.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.q;

public class MemoryBitmapCache extends LruCache<String, Bitmap> implements q {
	private final String tag = getClass().getSimpleName();
	Context context;
	int cacheSize;

	public MemoryBitmapCache(Context context, int maxSize) {
		super(maxSize);
		this.context = context;
		this.cacheSize = maxSize;
	}

	@Override
	public Bitmap a(ImageView view, String url) {
		return get(url);
	}

	@Override
	public void a(String key, Bitmap bitmap) {
		put(key, bitmap);
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		// For example, a bitmap 100 rows high whose rows take 400 bytes each counts as 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
