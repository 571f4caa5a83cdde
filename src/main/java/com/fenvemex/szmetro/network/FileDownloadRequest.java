/*
 * Downloads one file through NetRequest.startDownload into a cache folder picked by the download
 * type. Progress and errors go to a DownloadListener, and each progress report is tagged with a
 * task id. When the file arrives it is renamed with an _ok suffix before its extension, and the
 * new path is passed to onFinished. The source address comes only from setFileUrl, so it must be
 * set before the download starts.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.logic.notification.NotificationHelper;
import com.fenvemex.szmetro.util.FileUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * http 下载请求，Usage:<br>
 * 1.new <br>
 * 2.设置基本参数 threadCount,totalLength,fileName,fileUrl<br>
 * 3.设置DownloadListener listener进度监听<br>
 * 4.startDownload()开启下载<br>
 */
public class FileDownloadRequest extends NetRequest {

	public FileDownloadRequest(Context ctx, String downloadType) {
		this.context = ctx;
		this.downloadType = downloadType;
		// Only the exact string download_type_vedio selects the video folder; any other type goes
		// to the app folder, and a null type throws here.
		if (downloadType.equals("download_type_vedio")) {
			this.saveDir = FileUtil.getCacheDirPath(context,
					"/nfyg/szmetro/video/");

		} else {
			this.saveDir = FileUtil.getCacheDirPath(context,
					"/nfyg/szmetro/app/");
		}
		// One id per request, sent with every progress report.
		taskId = NotificationHelper.nextNotificationId();
	}

	int threadCount;
	long totalLength;
	String saveDir;
	String fileName;
	String fileUrl;
	DownloadListener listener;
	private int taskId;
	private String downloadType;

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void reportProgress(long count, long current) {

		if (listener != null) {
			listener.onProgress(count, current, taskId);
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public long getTotalLength() {
		return totalLength;
	}

	@Override
	String getDownloadPath() {

		return (saveDir + "/" + fileName);
	}

	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		;
	}

	@Override
	void onProgress(long count, long current) {
		reportProgress(count, current);
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (listener != null) {
			// The listener gets null rather than the failure message.
			listener.onError(null);
		}
	}

	@Override
	void onSuccess(JSONObject jobj) {
	}

	@Override
	String getUrl() {
		return getFileUrl();
	}

	@Override
	void onCancelled() {
		;
	}

	@Override
	void onDownloaded(File file) {
		// Example: a path ending in x.apk splits to a last part apk, so the file is renamed to
		// x_ok.apk. Every occurrence of .apk in the path is replaced, and with no dot at all the
		// path stays as it is.
		String[] split = getDownloadPath().split("\\.");
		String ok = "";
		if (split.length > 0) {
			ok = split[split.length - 1];
			file.renameTo(new File(getDownloadPath().replace("." + ok,
					"_ok" + "." + ok)));
			file = new File(getDownloadPath().replace("." + ok, "_ok" + "."
					+ ok));
		}
		if (listener != null) {
			listener.onFinished(file.getPath());
		}
	}

}
