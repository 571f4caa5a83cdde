package com.fenvemex.szmetro.widget;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统处理
 */
class WebDownloadListener implements DownloadListener {
	final BrowserWebView owner;

	WebDownloadListener(BrowserWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
