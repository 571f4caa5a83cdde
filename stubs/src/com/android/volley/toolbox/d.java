// Stand-in under the code's short name for Volley's DiskBasedCache file naming (Volley 1.2.1 keeps it private):
// the file name under which a cache key is stored.
package com.android.volley.toolbox;

public class d {
	public static String c(String key) {
		int half = key.length() / 2;
		return String.valueOf(key.substring(0, half).hashCode()) + String.valueOf(key.substring(half).hashCode());
	}
}
