// Stand-in for a statistics SDK (not served) under the code's short names: page and event calls are recorded
// locally, one line each, in the cache file that com.c.a.c.LogUploader posts to UmsConfig.baseUrl (started at
// each page end); plus the
// SDK helpers the code uses: the MD5 digest c.a, UmsHttpClient.post (a real HTTP POST) and DeviceUtils.
package com.c.a;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class a {
	/** Page end. */
	public static void a(Context context) {
		record(context, "pause", "");
		new com.c.a.c.LogUploader(context).start();
	}

	/** Binds the user id. */
	public static void a(Context context, String userId) {
		record(context, "user", userId);
	}

	/** An event. */
	public static void b(Context context, String eventId) {
		record(context, "event", eventId);
	}

	/** Page start, by page name. */
	public static void c(Context context, String pageName) {
		record(context, "resume", pageName);
	}

	private static synchronized void record(Context context, String kind, String value) {
		File f = new File(Environment.getExternalStorageDirectory(), "mobclick_agent_cached_" + context.getPackageName());
		try (FileWriter w = new FileWriter(f, true)) {
			w.write(System.currentTimeMillis() + "\t" + kind + "\t" + value + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class c {
		/** MD5 of the UTF-8 bytes, as 32 lower-case hex digits. */
		public static String a(String s) {
			try {
				StringBuilder hex = new StringBuilder();
				for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
					hex.append(String.format("%02x", b & 0xff));
				}
				return hex.toString();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static class UmsConfig {
		public static String baseUrl = "http://stats.metro-portal.example";
	}

	public static class UmsHttpClient {
		/** Posts the text; the result is a success on a 2xx answer. */
		public static Result post(String url, String data) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(10000);
				c.setReadTimeout(10000);
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				try (OutputStream out = c.getOutputStream()) {
					out.write(data.getBytes("UTF-8"));
				}
				int code = c.getResponseCode();
				c.disconnect();
				return new Result(code / 100 == 2);
			} catch (Exception e) {
				e.printStackTrace();
				return new Result(false);
			}
		}

		public static class Result {
			private final boolean success;

			Result(boolean success) {
				this.success = success;
			}

			public boolean isSuccess() {
				return success;
			}
		}
	}

	public static class DeviceUtils {
		public static String getOsVersion() {
			return Build.VERSION.RELEASE;
		}

		/** The IMEI is closed to apps on current Android: the device's ANDROID_ID stands in. */
		public static String getImei(Context context) {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		public static String getMacAddress(Context context) {
			try {
				return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				return "";
			}
		}

		@SuppressWarnings("deprecation")
		public static String getSerial(Context context) {
			return Build.SERIAL;
		}
	}
}
