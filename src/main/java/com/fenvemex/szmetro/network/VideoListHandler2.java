/*
 * Passes the loader's collected video types to its callback on the what=1 message; other codes are
 * ignored.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class VideoListHandler2 extends Handler {

	final VideoIndexRequest loader;

	VideoListHandler2(VideoIndexRequest loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		msg.getData();
		switch (msg.what) {
		case 1:
			loader.callback.onSuccess(loader.types);
			break;
		}
	}
}
