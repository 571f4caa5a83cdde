package com.fenvemex.szmetro.ui.view;

import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;

import java.util.List;

class AppListHandler extends Handler {
	final AppListView owner;

	AppListHandler(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The null check covers a message arriving before init creates the adapter. Cached
			// rows, after the header placeholder, are shown only until the first server page has
			// arrived (page still 1).
			if (owner.adapter != null && owner.page == 1) {
				owner.resetApps();
				owner.apps.addAll((List<AppBean>) msg.obj);
				owner.adapter.setItems(owner.apps);
				owner.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
