/*
 * Rebuilds an AppListView's rows when the advertise broadcast arrives: it keeps the loaded app
 * rows in order and recreates the header placeholder from the adapter's current header height.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.bean.AppBean;

import java.util.ArrayList;

/*
 * 应用页直推监听接收器
 */
class AppAdvertiseReceiver extends BroadcastReceiver {
	final AppListView owner;

	AppAdvertiseReceiver(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.fenvemex.szmetro.ADVERTISE_RECEIVER")) {
			ArrayList<AppBean> temp = new ArrayList<AppBean>();
			if (owner.apps.size() > 0) {
				// Example: [-10, A, B] gives temp [A, B], then apps becomes [-10, A, B] again if
				// the header still has height, or [A, B] if not.
				if (owner.apps.get(0).getAppId() == -10) {
					owner.apps.remove(0);
				}
				temp.addAll(owner.apps);
			}
			owner.resetApps();
			owner.apps.addAll(temp);
			owner.adapter.setItems(owner.apps);
			owner.adapter.notifyDataSetChanged();
		}
	}
}
