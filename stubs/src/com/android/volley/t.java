// Stand-in under the code's short name for Volley's RequestQueue (Volley 1.2.1 is on the class path): the real queue.
package com.android.volley;

public class t extends RequestQueue {
	public t(Cache cache, Network network) {
		super(cache, network);
	}
}
