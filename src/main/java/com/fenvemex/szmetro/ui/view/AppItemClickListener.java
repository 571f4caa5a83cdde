/*
 * Opens the detail screen for a tapped app row. On the first open it marks the row read, both on
 * screen and in the database, then starts AppDetailActivity with the app's id, top type and state.
 * It sets AppListView's static clickLocked flag, and while that flag is true every later tap is
 * ignored.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.AppReadBean;
import com.fenvemex.szmetro.ui.activity.AppDetailActivity;

/**
 * 点击列表监听
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppListView owner;

	AppItemClickListener(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (owner.apps.size() > position - 1 && !AppListView.clickLocked) {
			AppBean app = (AppBean) owner.listView.getAdapter().getItem(position);
			// A position the adapter maps to no item ends the tap before the lock is taken.
			if (app == null) return;

			AppListView.clickLocked = true;
			// Only the first open recolours the title and stores a read record, and the save runs
			// on AppReadSaver's own thread.
			if (owner.db.findAllByWhere(AppReadBean.class, "app_id =" + app.getAppId()).size() == 0) {
				TextView t = (TextView) view.findViewById(R.id.app_name);
				t.setTextColor(owner.getResources().getColor(R.color.tab_color_read));
				final AppReadBean read = new AppReadBean();
				read.setAppId(app.getAppId());
				new AppReadSaver(this, read).start();
			}
			app.setRead(true);
			Intent intent = new Intent(owner.context, AppDetailActivity.class);
			Bundle b = new Bundle();
			b.putInt("appid", app.getAppId());
			b.putInt("type", app.getApptoptype());
			b.putInt("state", app.getState());
			intent.putExtras(b);
			owner.context.startActivity(intent);
			((Activity) owner.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_ducent_out);
		}
	}
}
