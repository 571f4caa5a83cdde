// Stand-in under the code's short name for DiskLruCache.Editor (disklrucache 2.0.2): hands each call on to it.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;

public class d {
	private final DiskLruCache.Editor editor;

	d(DiskLruCache.Editor editor) {
		this.editor = editor;
	}

	public OutputStream a(int index) throws IOException {
		return editor.newOutputStream(index);
	}

	/** commit */
	public void a() throws IOException {
		editor.commit();
	}

	/** abort */
	public void b() throws IOException {
		editor.abort();
	}
}
