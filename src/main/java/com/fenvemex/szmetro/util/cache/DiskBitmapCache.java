/*
 * Stores and loads bitmaps in a DiskLruCache that keeps one value per entry, and names each entry
 * by passing the caller's key through com.c.a.a.c.a. The constructor opens the cache in the
 * directory that getDiskCacheDir picks. If opening fails, diskCache stays null and both a methods
 * return without doing anything. Writes compress the bitmap into the entry's stream and then
 * commit it; reads decode that stream back with BitmapFactory.
 */
package com.fenvemex.szmetro.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.android.volley.toolbox.q;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskBitmapCache implements q {
	private static int BUFFER_SIZE = 1024 * 8;
	private DiskLruCache diskCache;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;

	public DiskBitmapCache(Context context, String IMAGE_CACHE_DIR,
			int maxSize, Bitmap.CompressFormat compressFormat, int quality) {
		try {
			// The cache is opened with version 1 and one value per key, so every read and write
			// uses stream index 0; maxSize is the byte limit DiskLruCache enforces. The format and
			// quality assignments come after this call, so a failed open leaves JPEG at 70.
			diskCache = DiskLruCache.open(
					getDiskCacheDir(context, IMAGE_CACHE_DIR), 1, 1, maxSize);
			this.compressFormat = compressFormat;
			this.quality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the cache directory, creating it when missing.
	 */
	private File getDiskCacheDir(Context context, String uniqueName) {

		// Use external storage when it is mounted,
		// otherwise use internal cache dir
		File cacheDir = null;

		// When external storage is mounted, the fixed external path is used and uniqueName plays
		// no part; otherwise the directory is uniqueName under the app's internal cache dir.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"/nfyg/szmetro/cache");
		} else {
			cacheDir = new File(context.getCacheDir().getPath(), uniqueName);
		}
		if (cacheDir != null) {
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}

		return cacheDir;
	}

	/**
	 * Returns what Bitmap.compress reports, and the finally block closes the stream whether
	 * compress returns or throws.
	 */
	private boolean writeBitmapToFile(Bitmap bitmap, DiskLruCache.Editor editor)
			throws IOException {
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(editor.newOutputStream(0), BUFFER_SIZE);
			return bitmap.compress(compressFormat, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	@Override
	public Bitmap a(ImageView view, String key) {
		Bitmap bitmap = null;

		DiskLruCache.Snapshot snapshot = null;
		if (diskCache == null) {
			return null;
		}
		try {
			// The key goes through the same com.c.a.a.c.a step as in the write method, so both
			// sides name the same entry.
			snapshot = diskCache.get(com.c.a.a.c.a(key));
			if (snapshot == null) {
				return null;
			}
			final InputStream in = snapshot.getInputStream(0);
			if (in != null) {
				final BufferedInputStream buffIn = new BufferedInputStream(in,
						BUFFER_SIZE);
				// Yields null when the stored bytes cannot be decoded, so the caller sees this the
				// same as a missing entry.
				bitmap = BitmapFactory.decodeStream(buffIn);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The snapshot holds the entry's open stream, and closing it in finally releases it on
			// every path, including an IOException.
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return bitmap;
	}

	@Override
	public void a(String key, Bitmap bitmap) {
		DiskLruCache.Editor editor = null;
		if (diskCache == null) {
			return;
		}
		key = com.c.a.a.c.a(key);
		try {
			editor = diskCache.edit(key);
			// DiskLruCache returns null while another edit of the same entry is still open, and in
			// that case this write is dropped.
			if (editor == null) {
				return;
			}
			// editor.abort() runs both when compress reports false and when any step throws, so every
			// editor obtained here ends with either commit() or abort().
			if (writeBitmapToFile(bitmap, editor)) {
				diskCache.flush();
				editor.commit();
			} else {
				editor.abort();
			}
		} catch (IOException e) {
			if (editor != null) {
				try {
					editor.abort();
				} catch (IOException ex) {

				}
			}
		}

	}

}
