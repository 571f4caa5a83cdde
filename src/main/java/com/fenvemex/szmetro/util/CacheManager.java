/*
 * Chooses a cache folder, either a fixed path on mounted external storage or else the app's
 * internal cache, and creates it if missing. Cached files in it are named by the hash code of
 * their URL.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;

import java.io.File;

public class CacheManager {
	private File cacheDir;

	public CacheManager(Context context) {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),"/nfyg/szmetro/cache");
		} else if (context != null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir != null && !cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getCacheFile(String url) {
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}

	public void clearCache() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		// Deletes direct children only; subfolders that still hold files fail to delete and
		// remain.
		for (File f : files){
			f.delete();
		}
	}
	
	public File getCacheDir(){
		return cacheDir;
	}
	
	public String getCachePath(){
		return cacheDir.getPath();
	}
}
