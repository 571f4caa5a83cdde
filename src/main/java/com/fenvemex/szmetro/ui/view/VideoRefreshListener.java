/*
 * Reloads the category list on pull-down; pull-up does nothing.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.ListView;

import com.fenvemex.szmetro.bean.VideoTypeBean;
import com.fenvemex.szmetro.widget.pull.to.refresh.OnRefreshListener;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshBase;

import java.util.ArrayList;

class VideoRefreshListener implements OnRefreshListener<ListView> {
	final VideoHomeView owner;

	VideoRefreshListener(VideoHomeView homeView) {
		owner = homeView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		// Replacing the list instead of clearing it leaves the adapter showing the old rows until
		// VideoListCallback passes it the new list.
		owner.videoTypes = new ArrayList<VideoTypeBean>();
		owner.loadVideoTypes();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> pullToRefreshBase) {
	}
}
