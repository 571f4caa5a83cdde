// Stand-in for afinal's FinalHttp (afinal is not served): GET, POST (form fields, or multipart with a file
// part) and download-to-file with resume, each run by a net.tsz.afinal.http.HttpHandler on a background thread over
// HttpURLConnection, with the callbacks on the main looper.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = params != null ? params.getParamString() : "";
		POOL.execute(new HttpHandler(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, false, callBack));
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		POOL.execute(new HttpHandler(url, params != null ? params : new AjaxParams(), null, false, callBack));
	}

	public HttpHandler download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		HttpHandler handler = new HttpHandler(url, null, new File(target), isResume, callBack);
		POOL.execute(handler);
		return handler;
	}
}
