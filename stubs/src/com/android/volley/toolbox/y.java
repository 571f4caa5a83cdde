// Stand-in under the code's short name for Volley.newRequestQueue (Volley 1.2.1): a started queue over a
// DiskBasedCache in the app's cache dir and BasicNetwork on HurlStack.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.t;

import java.io.File;

public class y {
	public static t a(Context context) {
		t queue = new t(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
