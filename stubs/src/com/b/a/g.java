// Stand-in under the code's short name for DiskLruCache.Snapshot (disklrucache 2.0.2): hands each call on to it.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.InputStream;

public class g {
	private final DiskLruCache.Snapshot snapshot;

	g(DiskLruCache.Snapshot snapshot) {
		this.snapshot = snapshot;
	}

	public InputStream a(int index) {
		return snapshot.getInputStream(index);
	}

	public void close() {
		snapshot.close();
	}
}
