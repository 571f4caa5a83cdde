// Stand-in under the code's short name for Volley's ImageLoader.ImageCache, in this variant's form that also
// receives the view being loaded; l adapts it to Volley 1.2.1's ImageLoader.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface q {
	/** The cached bitmap for the key, or null. */
	Bitmap a(ImageView view, String key);

	void a(String key, Bitmap bitmap);
}
