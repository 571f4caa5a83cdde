/*
 * Receives the result of the video category request and ends both refresh indicators whether the
 * request succeeds or fails, updating the last-updated label the same way in each case.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.network.VideoTypeCallback;
import com.fenvemex.szmetro.bean.VideoTypeBean;
import com.fenvemex.szmetro.util.TimeUtil;

import java.util.ArrayList;

class VideoListCallback implements VideoTypeCallback {
	final VideoHomeView owner;

	VideoListCallback(VideoHomeView homeView) {
		owner = homeView;
	}

	/*
	 * 视频请求失败，隐藏刷新界面
	 */
	@Override
	public void onFailure() {
		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		// The label is formatted from the old lastRefreshTime before it is overwritten, so it
		// shows the time since the previous refresh.
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}

	/*
	 * 请求成功刷新网络数据，隐藏刷新界面
	 */
	@Override
	public void onSuccess(ArrayList<VideoTypeBean> arraylist) {
		// The collect entry is inserted before the fetched items so that it stays at index 0.
		// setItems is needed because the pull-down handler replaced videoTypes with a new list
		// that the adapter does not hold yet.
		owner.insertCollectItem();
		owner.videoTypes.addAll(arraylist);
		owner.adapter.setItems(owner.videoTypes);
		owner.adapter.notifyDataSetChanged();
		owner.refreshView.onPullDownRefreshComplete();
		owner.refreshView.onPullUpRefreshComplete();
		owner.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(owner.lastRefreshTime));
		owner.lastRefreshTime = System.currentTimeMillis();
	}
}
