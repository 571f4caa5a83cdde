package com.fenvemex.szmetro.widget.pull.to.refresh;

import android.widget.AbsListView;

/**
 * Told when the user pulls the list down (reload) or up (next page).
 */
public interface OnRefreshListener<V extends AbsListView> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
