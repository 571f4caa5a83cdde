package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Message;

import com.fenvemex.szmetro.bean.AdvertiseBean;

import java.util.List;

/**
 * Runs on a worker thread. It reads this ad slot's rows into pendingAdvertises, then posts message
 * 0x01 to the owner's handler. The owner empties the list before starting it.
 */
class AppAdvertiseLoader implements Runnable {
	
	final AppAdvertiseView owner;
	
	AppAdvertiseLoader(AppAdvertiseView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<AdvertiseBean> list = owner.db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+owner.keyPrefix+"'");
		owner.pendingAdvertises.addAll(list);
		Message message = new Message();
		message.what = 0x01;
		owner.handler.sendMessage(message);
	}

}
