package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsListCallback;
import com.fenvemex.szmetro.util.TimeUtil;

import java.util.HashSet;
import java.util.List;

/**
 * 去重复加载
 */
class DedupLoadListener implements NewsListCallback {
	/**
	 * Ids already present in owner.messages. Null until the first callback, and rebuilt from
	 * scratch on every onLoaded.
	 */
	private HashSet<Integer> loadedIds;

	final MessageListView owner;

	DedupLoadListener(MessageListView messageListView) {
		owner = messageListView;
	}

	@Override
	public void onFailure() {
		List<MessageBean> selectedList = owner.queryMessages();

		// Built here only if onLoaded has not run yet; otherwise the set from the last
		// onLoaded is reused without adding the ids appended below.
		if (loadedIds == null) {
			// 已经加载的消息的id
			loadedIds = new HashSet<Integer>();
			for (MessageBean msg : owner.messages) {
				loadedIds.add(msg.getInformationid());
			}
		}

		for (MessageBean msg : selectedList) {
			if (!loadedIds.contains(msg.getInformationid())) {
				owner.messages.add(msg);
			}
		}
		owner.adapter.notifyDataSetChanged();

		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void onLoaded(List<MessageBean> data) {
		owner.page++;
		loadedIds = new HashSet<Integer>();
		for (MessageBean msg : owner.messages) {
			loadedIds.add(msg.getInformationid());
		}

		// Items whose id is already in the list are skipped. The set is not updated inside this
		// loop, so repeated ids within data itself are all added.
		for (MessageBean msg : data) {
			if (!loadedIds.contains(msg.getInformationid())) {
				owner.messages.add(msg);
			}
		}

		owner.adapter.setItems(owner.messages);
		owner.adapter.notifyDataSetChanged();
		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}
}
