/*
 * Delivers the loader's publication to its callback when the save task sends message 1, on the
 * looper the loader was built on.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class PublicationHandler extends Handler {
	final PublicationLoader loader;
	
	PublicationHandler(PublicationLoader loader) { 
		this.loader = loader;
	}

	public void handleMessage(Message msg) {
		msg.getData();
		switch (msg.what) {
		case 1:
			// Skipped when no callback is set or no publication bean exists.
			if (loader.callback != null && loader.publication != null) {
				loader.callback.onLoaded(loader.publication);
			}
			break;
		}
	}
}
