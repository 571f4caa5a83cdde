// Stand-in under the code's short name for this Volley variant's "image loaded" callback of NetworkImageView.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public interface w {
	void a(Bitmap bitmap);
}
