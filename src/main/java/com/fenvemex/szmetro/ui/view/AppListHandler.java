package com.fenvemex.szmetro.ui.view;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
	final AppListView owner;

	AppListHandler(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The null check covers a message arriving before init creates the adapter.
			if (owner.adapter != null) {
				owner.adapter.setItems(owner.apps);
				owner.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
