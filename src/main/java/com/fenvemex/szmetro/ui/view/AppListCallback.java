/*
 * Receives AppPageLoader results for an AppListView. Each loaded page gets install states, is
 * appended to the rows and ends both refresh indicators. A failure only ends the indicators.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.AppPageCallback;

import java.util.List;

/**
 * 服务器应用列表获取回调
 */
class AppListCallback implements AppPageCallback {
	final AppListView owner;

	AppListCallback(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void onFailure() {
		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
	}

	@Override
	public void onLoaded(List<AppBean> list) {
		// Resetting on the first page drops cached rows that AppListHandler showed. Once page
		// reaches 2, the handler no longer replaces the list.
		if (owner.page == 1) {
			owner.resetApps();
		}
		owner.page++;
		AppListView.computeStates(list);
		owner.apps.addAll(list);
		owner.adapter.setItems(owner.apps);
		owner.adapter.notifyDataSetChanged();
		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
	}
}
