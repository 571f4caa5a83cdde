/*
 * Turns save-thread messages into calls on the looper the NewsListLoader was built on. Message 1
 * delivers the loaded list, and message 2 starts a detail request for one bean with no callback.
 */
package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.bean.MessageBean;

class NewsListHandler extends Handler {
	final NewsListLoader loader;
	
	NewsListHandler(NewsListLoader loader) { 
		this.loader = loader;
	}

	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// The bean is read for every message; for message 1 no bundle entry is set, so it is null.
		MessageBean bean = (MessageBean)data.getSerializable("bean");
		switch (msg.what) {
		case 1:
			if (loader.callback != null) {
				loader.callback.onLoaded(loader.list);
			}
			break;
		case 2:
			// prefetchDetail is passed as the download-images flag, so prefetched details also
			// queue their first images.
			new NewsDetailLoader(loader.context, bean, loader.prefetchDetail, null).requestGet();
			break;
		}
	}
}
