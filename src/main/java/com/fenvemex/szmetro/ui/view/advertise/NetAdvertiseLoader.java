package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Message;

import com.fenvemex.szmetro.bean.AdvertiseBean;

import java.util.List;

/**
 * Runs on a worker thread. It empties pendingAdvertises itself, reloads this slot's rows, then
 * posts message 0x01 to the owner's handler.
 */
class NetAdvertiseLoader implements Runnable {
	
	final NetAdvertiseView owner;
	
	NetAdvertiseLoader(NetAdvertiseView owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		owner.pendingAdvertises.clear();
		List<AdvertiseBean> list = owner.db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+owner.keyPrefix+"'");
		owner.pendingAdvertises.addAll(list);
		Message message = new Message();
		message.what = 0x01;
		owner.handler.sendMessage(message);
	}

}
