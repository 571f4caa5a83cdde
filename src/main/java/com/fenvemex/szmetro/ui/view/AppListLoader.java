package com.fenvemex.szmetro.ui.view;

import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;

import java.util.ArrayList;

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
		// Runs on its own thread. It replaces apps with cached rows for typeId and page, highest
		// morder first, then posts what 0 for the UI update.
		owner.apps = (ArrayList<AppBean>) owner.db.findAllByWhere(AppBean.class, " typeid = " + owner.typeId
				+ " and cpage = " + owner.page + " order by morder desc  ");
		Message message = new Message();
		message.what = 0;
		owner.handler.sendMessage(message);
	}
}
