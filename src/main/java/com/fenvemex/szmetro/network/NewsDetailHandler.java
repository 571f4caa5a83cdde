package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.service.DownloadService;

class NewsDetailHandler extends Handler {
	final NewsDetailLoader loader;
	
	NewsDetailHandler(NewsDetailLoader loader) { 
		this.loader = loader;
	}

	/**
	 * Message 1 reports the refreshed bean. Message 2 starts one image download using the URL
	 * carried under "value1".
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (loader.callback != null) {
				loader.callback.onLoaded(loader.messageBean);
			}
			break;
		case 2:
			Bundle dataTemp = msg.getData();
			DownloadService.startImageDownload(loader.context, dataTemp.getString("value1"));
			break;
		}
	}
}
