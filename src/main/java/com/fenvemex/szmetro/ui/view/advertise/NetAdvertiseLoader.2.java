package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Message;

import com.fenvemex.szmetro.bean.AdvertiseBean;

import java.util.List;

class NetAdvertiseLoader implements Runnable {
	final NetAdvertiseView owner;

	NetAdvertiseLoader(NetAdvertiseView netAdvertiseView) {
		owner = netAdvertiseView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		owner.pendingAdvertises.clear();

		// Same exact-key query as NetAdvertiseView.loadAdvertises; the rows are bound on the
		// handler's thread through message 1.
		List<AdvertiseBean> list = owner.db.findAllByWhere(AdvertiseBean.class,
				"adltkey = '" + owner.keyPrefix + "'");

		owner.pendingAdvertises.addAll(list);
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
