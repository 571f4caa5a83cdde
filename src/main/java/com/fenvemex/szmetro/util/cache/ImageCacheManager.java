package com.fenvemex.szmetro.util.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.l;
import com.android.volley.toolbox.q;

/**
 * One shared instance; init must run before getImageLoader, which returns null until then.
 */
public class ImageCacheManager {

	private static ImageCacheManager instance;
	private l imageLoader;
	private q imageCache;

	public static ImageCacheManager getInstance() {
		if (null == instance) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	/**
	 * Initializer for the <code>ImageCacheManager</code>
	 * 
	 * @param context
	 *            The context
	 * @param uniqueName
	 *            Unique name for disk cache
	 * @param cacheSize
	 *            Size for APP cache
	 * @param compressFormat
	 *            <code>CompressFormat</code> for caching Bitmap
	 * @param quality
	 *            <code>Integer</code> quality of the compression performed on
	 *            the image
	 * @param cacheType
	 *            <code>CacheType</code> The type of cache being used
	 */
	public void init(Context context, String uniqueName, int cacheSize,
			Bitmap.CompressFormat compressFormat, int quality, CacheType cacheType) {
		// A null cacheType throws NullPointerException here; any value other than DISK builds the
		// memory cache.
		switch (cacheType) {

		case DISK:
			imageCache = new DiskBitmapCache(context, uniqueName, cacheSize,
					compressFormat, quality);
			break;

		case MEMORY:
			imageCache = new MemoryBitmapCache(context, cacheSize);
			break;

		default: {
			imageCache = new MemoryBitmapCache(context, cacheSize);
		}
		}
		// VolleyHelper.initialize must have run first, otherwise getRequestQueue throws
		// IllegalStateException.
		imageLoader = new l(VolleyHelper.getRequestQueue(), imageCache);
	}

	public l getImageLoader() {
		return imageLoader;
	}
}
