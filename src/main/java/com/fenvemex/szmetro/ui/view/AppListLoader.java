package com.fenvemex.szmetro.ui.view;

import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;

/**
 * 列表加载
 */
class AppListLoader extends Thread {
	final AppListView owner;

	AppListLoader(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void run() {
		// Runs on its own thread. It reads the cached rows for typeId and page, highest morder
		// first, and posts them as what 0, so the UI thread alone replaces apps.
		Message message = new Message();
		message.obj = owner.db.findAllByWhere(AppBean.class, " typeid = " + owner.typeId
				+ " and cpage = " + owner.page + " order by morder desc  ");
		message.what = 0;
		owner.handler.sendMessage(message);
	}
}
