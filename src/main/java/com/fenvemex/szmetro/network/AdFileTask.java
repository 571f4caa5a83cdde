package com.fenvemex.szmetro.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on its own thread: pre-fetches the appLoad picture into its cache file. A file already
 * there is kept; a failed download leaves no file.
 */
class AdFileTask implements Runnable {
	final AdListLoader loader;
	private final String url;
	private final File file;

	AdFileTask(AdListLoader loader, String url, File file) {
		this.loader = loader;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		if (file.exists()) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
	}
}
