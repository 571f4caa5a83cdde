/*
 * Loads the ads for the owner's key on a background thread into pendingAdvertises, then posts
 * message 1 so AdvertiseHandler binds them on its own thread.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Message;

import com.fenvemex.szmetro.bean.AdvertiseBean;

import java.util.List;

class AdvertiseLoadTask implements Runnable {
	final AdvertiseBaseView owner;

	AdvertiseLoadTask(AdvertiseBaseView advertiseBaseView) {
		owner = advertiseBaseView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// pendingAdvertises is cleared and refilled here on the background thread, and
		// AdvertiseHandler reads it later on its own thread.
		owner.pendingAdvertises.clear();

		List<AdvertiseBean> list = owner.db.findAllByWhere(AdvertiseBean.class,
				"adltkey = '" + owner.keyPrefix + "_" + owner.menuId + "'");

		owner.pendingAdvertises.addAll(list);
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
