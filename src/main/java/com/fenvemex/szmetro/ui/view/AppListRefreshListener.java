/*
 * Forwards pull-up gestures on an AppListView to loadMore. Pull-down does nothing, and
 * AppListView.init disables it.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.ListView;

import com.fenvemex.szmetro.widget.pull.to.refresh.OnRefreshListener;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshBase;

/**
 * 刷新监听
 */
class AppListRefreshListener implements OnRefreshListener<ListView> {
	final AppListView owner;

	AppListRefreshListener(AppListView downloadappmainview) {
		owner = downloadappmainview;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the page number held in owner.page, which AppListCallback advances after each
		// load.
		owner.loadMore();
	}
}
