/*
 * Video-screen ad strip that reads rows whose adltkey equals keyPrefix, either directly in
 * loadAdvertises or on a worker thread through VideoAdvertiseLoader. With rows the view is made
 * visible and bound through the base class; with none it is hidden and the earlier items stay.
 * Events are recorded only while VideoListActivity is visible.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.ui.activity.VideoListActivity;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 视频播放界面广告
 */
public class VideoAdvertiseView extends AdvertiseBaseView {
	
	public static HashMap<String, VideoAdvertiseView> instances = new HashMap<String, VideoAdvertiseView>();
	Context context;

	public VideoAdvertiseView(Context context, String adLocKey, String title) {
		super(context, adLocKey, title);
		this.context = context;
	}

	/**
	 * 按广告位加载图片
	 */
	@Override
	public int loadAdvertises(int delay) {
		// Returns the row count; delay is not used.
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+this.keyPrefix+"'");
		if (list.size() > 0) {
			this.setVisibility(View.VISIBLE);
			bindAdvertises(list);
		} else {
			this.setVisibility(View.GONE);
		}
		return list.size();
	}

	@Override
	public void createPager(Context context) {
		pager = new VideoAdvertisePager(this, context);
	}

	@Override
	public void logMessage(String msg) {
		if (VideoListActivity.isVisible) {
			StatHelper.recordDbEvent(db, msg, 1);
		}
	}

	@Override
	public int createRootView() {
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.view_videoadvertise, null);
		// The height comes from MetroAppState.screenWidth, truncated to an int.
		int viewHeight = (int) (float) MetroAppState.screenWidth;
		return viewHeight;
	}

	@Override
	public void loadInBackground() {
		new Thread(new VideoAdvertiseLoader(this)).start();
	}
	
	public void stopReceiver(){
		// Throws IllegalArgumentException if receiver is not registered on this context.
		context.unregisterReceiver(receiver);
	}

}
