/*
 * Pull-down resets the message list to page 1 and reloads it; pull-up requests the page held in
 * page.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.ListView;

import com.fenvemex.szmetro.widget.pull.to.refresh.OnRefreshListener;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshBase;

/**
 * 刷新加载
 */
class MessageRefreshListener implements OnRefreshListener<ListView> {

	final MessageListView owner;

	MessageRefreshListener(MessageListView m) {
		owner = m;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The reset happens first, even though loadFirstPage returns without loading while a load
		// is flagged.
		owner.page = 1;
		owner.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadNextPage();
	}
}
