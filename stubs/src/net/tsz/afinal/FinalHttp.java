// Stand-in for afinal's FinalHttp (afinal is not served): GET, POST (form fields, or multipart with a file
// part) and download-to-file with resume, each run by a net.tsz.afinal.f.d on a background thread over
// HttpURLConnection, with the callbacks on the main looper.
package net.tsz.afinal;

import net.tsz.afinal.f.a_2;
import net.tsz.afinal.f.b;
import net.tsz.afinal.f.d;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public void get(String url, b params, a_2<String> callBack) {
		String query = params != null ? params.c() : "";
		POOL.execute(new d(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, false, callBack));
	}

	public void post(String url, b params, a_2<String> callBack) {
		POOL.execute(new d(url, params != null ? params : new b(), null, false, callBack));
	}

	public d download(String url, String target, boolean isResume, a_2<File> callBack) {
		d handler = new d(url, null, new File(target), isResume, callBack);
		POOL.execute(handler);
		return handler;
	}
}
