// Stand-in for afinal's HttpHandler (afinal is not served): runs one FinalHttp
// request on HttpURLConnection in the background and hands its callbacks to the main looper. A download
// appends to the file from its current length (Range) when resuming; stop() stops it, and the part read so far
// is delivered as afinal does.
package net.tsz.afinal.http;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class HttpHandler implements Runnable {
	private final String url;
	private final AjaxParams params;
	private final File target;
	private final boolean resume;
	private final AjaxCallBack callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The application that made the request: a callback reaches only that one (the test host starts a new one per test). */
	private final Object app = ActivityThread.currentApplication();
	private volatile boolean stopped;

	/** params: the POST body, or null for a GET; target: the file to download to, or null. */
	public HttpHandler(String url, AjaxParams params, File target, boolean resume, AjaxCallBack callBack) {
		this.url = url;
		this.params = params;
		this.target = target;
		this.resume = resume;
		this.callBack = callBack;
		post(() -> callBack.onStart());
	}

	private void post(Runnable callback) {
		main.post(() -> {
			if (ActivityThread.currentApplication() == app) {
				callback.run();
			}
		});
	}

	/** Stops the request. */
	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		try {
			Object result = execute();
			post(() -> callBack.onSuccess(result));
		} catch (Exception e) {
			post(() -> callBack.onFailure(e, e.getMessage()));
		}
	}

	private Object execute() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(10000);
		long have = target != null && resume && target.exists() ? target.length() : 0;
		if (have > 0) {
			c.setRequestProperty("Range", "bytes=" + have + "-");
		}
		if (params != null) {
			params.write(c);
		}
		int code = c.getResponseCode();
		if (code >= 300) {
			c.disconnect();
			throw new HttpResponseException(code, c.getResponseMessage());
		}
		have = code == 206 ? have : 0;
		long total = c.getContentLengthLong() + have, current = have, last = 0;
		InputStream in = c.getInputStream();
		OutputStream out = target != null ? new FileOutputStream(target, have > 0) : new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; !stopped && (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				current += n;
				if (current == total || System.currentTimeMillis() - last >= 1000) {
					last = System.currentTimeMillis();
					final long now = current;
					post(() -> callBack.onLoading(total, now));
				}
			}
		} finally {
			in.close();
			out.close();
			c.disconnect();
		}
		return target != null ? target : new String(((ByteArrayOutputStream) out).toByteArray(), "UTF-8");
	}
}
