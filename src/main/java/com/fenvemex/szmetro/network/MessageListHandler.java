/*
 * When a message with what 1 arrives, hands the loader's finished message list to the loader's
 * callback on this handler's thread; other codes are ignored.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

// 消息
class MessageListHandler extends Handler {
	final NewsListRequest loader;

	MessageListHandler(NewsListRequest loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			loader.callback.onLoaded(loader.messages);
			break;
		}
	}
}
