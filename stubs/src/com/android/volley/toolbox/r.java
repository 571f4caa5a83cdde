// Stand-in under the code's short name for Volley's ImageLoader.ImageContainer (Volley 1.2.1): wraps the real one.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public class r {
	private final ImageLoader.ImageContainer container;

	r(ImageLoader.ImageContainer container) {
		this.container = container;
	}

	/** Cancels the request. */
	public void a() {
		container.cancelRequest();
	}

	public Bitmap b() {
		return container.getBitmap();
	}

	/** The requested URL. */
	public String c() {
		return container.getRequestUrl();
	}
}
