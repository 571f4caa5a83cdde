/*
 * Handles a page load by replacing the list contents instead of appending: on success the messages
 * become exactly the loaded data and the page counter advances, and on failure the list is reset
 * and rebound without advancing. Either way loading is cleared and both pull-to-refresh indicators
 * finish.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsListCallback;
import com.fenvemex.szmetro.util.TimeUtil;

import java.util.List;

/**
 * 分页加载的listener：重置列表后填充新数据
 */
class PageLoadListener implements NewsListCallback {
	final MessageListView owner;

	PageLoadListener(MessageListView messageListView) {
		owner = messageListView;
	}

	@Override
	public void onFailure() {
		owner.loading = false;
		owner.resetMessages();
		owner.bindMessages();
		owner.adapter.notifyDataSetChanged();

		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		// The label is set from the previous refresh time before lastRefreshTime is updated, so it
		// shows how long ago the last refresh was.
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void onLoaded(List<MessageBean> data) {
		// The counter advances only on success, so a failed load retries the same page next time.
		owner.page++;
		owner.loading = false;
		owner.resetMessages();
		// The list is reset first, so duplicates between old and new data cannot pile up here.
		owner.messages.addAll(data);
		owner.adapter.setItems(owner.messages);
		owner.adapter.notifyDataSetChanged();
		//将加载的数据绑定到Item中

		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}
}
