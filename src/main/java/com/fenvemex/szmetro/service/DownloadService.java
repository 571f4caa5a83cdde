/*
 * Runs app, video and image downloads started through its static helpers and keeps process-wide
 * static records of them. Each helper puts an action and a Bundle into an Intent for this service,
 * and onStart reads them back and dispatches to downloadApp, downloadVideo or queueImage. App and
 * video downloads are FileDownloadRequests held in download by URL, and while an entry exists a
 * second start only shows a toast. Images pass one at a time through a queue to a hidden
 * NetworkImageView. refreshLocalFiles rebuilds the list of finished files from two
 * external-storage folders.
 */
package com.fenvemex.szmetro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.network.FileDownloadRequest;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.tsz.afinal.FinalDb;

public class DownloadService extends Service {
	public static boolean isRunning = false;
	Context context;
	BroadcastReceiver receiver;
	FinalDb db;
	// 图片缓存队列
	LinkedBlockingQueue<String> imageQueue = new LinkedBlockingQueue<String>();
	// 标记是否正则加载图片
	boolean imageLoading = false;
	private NetworkImageView imageView;
	// 已下载的文件
	public static ArrayList<DownloadBean> downloadedFiles = new ArrayList<DownloadBean>();
	public static HashMap<String, FileDownloadRequest> download = new HashMap<String, FileDownloadRequest>();
	/**
	 * Clearing first makes the list reflect only what is on disk now. Videos are tagged "VEDIO"
	 * and apps "APP", the tags that getFilesByType matches.
	 */
	public static void refreshLocalFiles() {
		downloadedFiles.clear();
		scanDirectory("/nfyg/szmetro/video/", "VEDIO");
		scanDirectory("/nfyg/szmetro/app/", "APP");
	}

	public static void startImageDownload(Context context, String url) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("download_type_image");
		Bundle b = new Bundle();
		b.putString("url", url);
		intent.putExtras(b);
		context.startService(intent);
	}

	public static void startVideoDownload(Context context, String url,
			String name) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("download_type_vedio");
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("name", name);
		intent.putExtras(b);
		context.startService(intent);
	}

	/**
	 * 下载apk
	 */
	public static void startAppDownload(Context ctx, String verfile,
			String packageName, String appver, int id) {
		Intent intent = new Intent(ctx, com.fenvemex.szmetro.service.DownloadService.class);
		intent.setAction("download_type_app");
		Bundle b = new Bundle();
		b.putString("verfile", verfile);
		b.putString("packageName", packageName);
		b.putString("appver", appver);
		b.putInt("id", id);
		intent.putExtras(b);
		ctx.startService(intent);
	}

	/**
	 * 取消下载
	 */
	public static void cancelDownload(String url) {
		// Unknown URLs are ignored; otherwise the request is cancelled and dropped so the same URL
		// can be downloaded again.
		FileDownloadRequest re = download.get(url);
		if (re != null) {
			re.cancel();
			download.remove(url);
		}
	}

	/**
	 * 扫描下载目录，找出所有下载的文件
	 */
	public static void scanDirectory(String path, String type) {
		File dir = new File(Environment.getExternalStorageDirectory()
				.toString() + path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				// Names containing "_ok." are skipped, so "clip_ok.mp4" is left out and "clip.mp4"
				// is listed. A missing or unreadable folder gives a null listing and adds nothing.
				if (!name.contains("_ok.")) {
					DownloadBean d = new DownloadBean();
					d.setName(f.getName());
					d.setCurrent(f.length());
					d.setType(type);
					downloadedFiles.add(d);
				}
			}
		}
	}

	/**
	 * 获取已下载的文件
	 */
	public static ArrayList<DownloadBean> getFilesByType(String type) {
		// Returns a new list, and type must not be null because equals is called on it.
		ArrayList<DownloadBean> result = new ArrayList<DownloadBean>();
		for (DownloadBean db : downloadedFiles) {
			if (type.equals(db.getType())) {
				result.add(db);
			}
		}
		return result;
	}

	private void downloadVideo(final String name, final String url) {
		FileDownloadRequest re = download.get(url);
		if (re != null) {
			Toast.makeText(DownloadService.this, "正在下载", Toast.LENGTH_SHORT)
					.show();
		} else {
			FileDownloadRequest request = new FileDownloadRequest(context,
					"download_type_vedio");
			// The extension is taken from the URL, with "mp4" passed as the fallback, and is
			// appended to the given name after a dot.
			String endname = FileUtil.getUrlExtension(url, "mp4");
			request.setFileName(name + "." + endname);
			// The request is put in the map before the download starts, so a repeated start for
			// the same URL takes the toast branch.
			download.put(url, request);
			request.setFileUrl(url);
			request.startDownload(true);
			request.setListener(new VideoDownloadListener(this, request, name, url));
		}
	}

	private void queueImage(String url) {
		// The view is created lazily, reused for every image and never added to a layout.
		if (imageView == null) {
			imageView = new NetworkImageView(this);
		}
		if (!TextUtil.isBlank(url)) {
			// The string returned for the URL names the file checked under nfyg/szmetro/cache on
			// external storage. An existing file or an already queued URL is skipped.
			String key = com.android.volley.toolbox.d.c(url);
			File f = new File(Environment.getExternalStorageDirectory()
					.toString() + "/" + "nfyg/szmetro/cache" + "/"
					+ key);
			if (!f.exists() && !imageQueue.contains(url)) {
				imageQueue.add(url);
				// Processing starts only when nothing is loading; otherwise the URL waits in the
				// queue.
				if (!imageLoading) {
					processImageQueue();
				}
			}
		}
	}

	/**
	 * 下载APK
	 */
	public void downloadApp(final String url, final String appver,
			final String packageName, final int id) {
		FileDownloadRequest re = download.get(url);
		if (re != null) {
			Toast.makeText(DownloadService.this, "正在下载", Toast.LENGTH_SHORT)
					.show();
		} else {
			FileDownloadRequest request = new FileDownloadRequest(context,
					"download_type_app");
			download.put(url, request);
			// The id argument is what setThreadCount receives.
			request.setThreadCount(id);
			request.setFileUrl(url);
			StringBuilder sb = new StringBuilder();
			// The file name is packageName_appver.apk, for example "pkg_2.1.apk".
			sb.append(packageName).append("_").append(appver).append(".apk");
			request.setFileName(sb.toString());
			request.startDownload(true);
			request.setListener(new AppDownloadListener(this, request, packageName, url, id));
		}
	}

	public void processImageQueue() {
		// Each call takes one URL and sets imageLoading, while an empty queue leaves the flag
		// unchanged.
		if (!imageQueue.isEmpty()) {
			String url = imageQueue.poll();
			imageLoading = true;
			imageView.setImageUrl(url, ImageCacheManager.getInstance()
					.getImageLoader(), R.drawable.default_item, 0,
					ImageView.ScaleType.CENTER_CROP, new BitmapLoadListener(this));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
		// Only the main-destroy action is registered, because download requests arrive through
		// onStart rather than broadcasts.
		receiver = new DownloadDestroyReceiver(this);
		db = FinalDb.create(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The helpers above always attach extras, so b is non-null for intents they build, and
		// unknown actions are ignored.
		if (intent != null) {
			Bundle b = intent.getExtras();
			if ("download_type_app".equals(intent.getAction())) {
				String verfile = b.getString("verfile");
				String appver = b.getString("appver");
				String packageName = b.getString("packageName");
				int id = b.getInt("id");
				downloadApp(verfile, appver, packageName, id);
			} else if ("download_type_vedio".equals(intent
					.getAction())) {
				String url = b.getString("url");
				String name = b.getString("name");
				downloadVideo(name, url);
			} else if ("download_type_image".equals(intent
					.getAction())) {
				String url = b.getString("url");
				if (url != null) {
					queueImage(url);
				}
			}
		}
	}
}
