// Stand-in under the code's short name for DiskLruCache (com.jakewharton:disklrucache 2.0.2, on the class
// path): hands each call on to the real, final class.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class a {
	private final DiskLruCache cache;

	private a(DiskLruCache cache) {
		this.cache = cache;
	}

	/** DiskLruCache.open */
	public static a a(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		return new a(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
	}

	/** get: the entry's snapshot, or null. */
	public g a(String key) throws IOException {
		DiskLruCache.Snapshot snapshot = cache.get(key);
		return snapshot == null ? null : new g(snapshot);
	}

	/** edit: an editor, or null while another edit is in progress. */
	public d b(String key) throws IOException {
		DiskLruCache.Editor editor = cache.edit(key);
		return editor == null ? null : new d(editor);
	}

	/** flush */
	public void a() throws IOException {
		cache.flush();
	}
}
