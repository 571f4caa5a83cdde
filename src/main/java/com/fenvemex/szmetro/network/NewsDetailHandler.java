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
	 * carried under "value1". Message 3 reports a response that could not be read.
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
		case 3:
			if (loader.callback != null) {
				loader.callback.onFailure();
			}
			break;
		}
	}
}
