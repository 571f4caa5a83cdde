/*
 * Receives the broadcasts that DownloadAdapter2 registers for and writes them into that adapter's
 * shared maps and beans. A progress broadcast stores the percent, updates the row views registered
 * for the package and marks the bean as downloading. A completion broadcast marks the bean ready
 * to install and immediately calls handleItemAction, which opens the package installer. A pause
 * broadcast marks the bean as paused and shows the stop label. An add-or-delete broadcast
 * recomputes every bean's state through AppListView.computeStates and rebinds the list.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.ui.view.AppListView;

class DownloadReceiver extends BroadcastReceiver {
	
	final DownloadAdapter2 adapter;

	DownloadReceiver(DownloadAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(action)) {
			Bundle bundle = intent.getExtras();
			String path = bundle.getString("package");
			ProgressBar progressBar = adapter.progressBars.get(path);
			TextView statusView = adapter.statusViews.get(path);
			int percent = bundle.getInt("percent");
			// The percent is stored even when no row is visible for the package, so getView can
			// restore it later.
			adapter.progressPercents.put(path, percent);
			if (progressBar != null) {
				progressBar.setProgress(percent);
			}
			if (statusView != null) {
				statusView.setText(percent + "%");
				statusView.setBackgroundResource(R.drawable.reddot);
			}
			// Only the first bean with a matching package is changed; null beans and beans without
			// a package are skipped.
			for (AppBean item : adapter.items) {
				if (item == null || item.getAppBag() == null)
					continue;
				if (item.getAppBag().equals(path)) {
					item.setState(2);
					break;
				}
			}
		} else if ("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(action)) {
			Bundle bundle = intent.getExtras();
			String packageName = bundle.getString("package");
			// A missing package and the host app's own package are ignored.
			if (packageName == null || "com.fenvemex.szmetro".equals(packageName))
				return;
			for (AppBean item : adapter.items) {
				if (packageName.equals(item.getAppBag())) {
					ProgressBar progressBar = adapter.progressBars.get(packageName);
					TextView statusView = adapter.statusViews.get(packageName);
					if (statusView != null) {
						statusView.setText(adapter.resources.getString(R.string.apps_state_install));
						statusView.setTextColor(adapter.resources.getColor(R.color.white));
						statusView.setBackgroundResource(R.drawable.bottom_left_round_rect_finish);
					}
					if (progressBar != null) {
						progressBar.setProgress(100);
					}
					item.setState(3);
					// State 3 sends handleItemAction to its install case, so a finished download
					// opens the installer at once; context4 must be an Activity because of the
					// transition cast.
					DownloadAdapter2.handleItemAction(item, adapter.context4);
					break;
				}
			}
		} else if ("com.fenvemex.szmetro.DOWNLOAD_PAUSE".equals(action)) {
			Bundle bundle = intent.getExtras();
			String path = bundle.getString("package");
			TextView statusView = adapter.statusViews.get(path);
			AppBean targetBean = null;
			for (AppBean item : adapter.items) {
				if (item == null || item.getAppBag() == null)
					continue;
				if (item.getAppBag().equals(path)) {
					targetBean = item;
					item.setState(5);
					break;
				}
			}
			if (targetBean != null
					&& (targetBean.getState() == 5)
					&& statusView != null) {
				statusView.setText(adapter.context4.getResources().getString(R.string.apps_state_stop));
			}
		}
		// This check is separate from the chain above; only this branch rebinds the whole list.
		if (intent.getAction().equals("com.fenvemex.szmetro.app_add_or_delete")) {
			Bundle bundle = intent.getExtras();
			bundle.getString("package");
			bundle.getString("version");
			// States are recomputed before notifyDataSetChanged, so every visible row is rebound
			// with fresh states.
			AppListView.computeStates(adapter.items);
		    adapter.notifyDataSetChanged();
		}
	}

}
