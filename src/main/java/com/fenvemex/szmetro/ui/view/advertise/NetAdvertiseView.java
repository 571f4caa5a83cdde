package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.view.View;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.ui.activity.GameListActivity;
import com.fenvemex.szmetro.ui.activity.NetActivity;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 互联网页广告；也是按广告位key直接读取的广告view（游戏应用列表头部）
 */
public class NetAdvertiseView extends AdvertiseBaseView {
	
	public static HashMap<String, NetAdvertiseView> instances = new HashMap<String, NetAdvertiseView>();
	Context context;

	public NetAdvertiseView(Context context, String adLocKey, String title) {
		super(context, adLocKey, title);
		this.context = context;
	}

	/**
	 * 按广告位加载图片
	 */
	@Override
	public int loadAdvertises(int delay) {
		// Matches keyPrefix exactly, without the menu id suffix the base class adds. With a null or
		// empty result, the current items stay, the view is hidden and 0 is returned. Otherwise
		// the view is made visible before binding.
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+this.keyPrefix+"'");
		int count = 0;
		if (null != list && list.size() != 0) {
			if (list.size() > 0) {
				this.setVisibility(View.VISIBLE);
				bindAdvertises(list);
			}
			count = list.size();
		} else {
			this.setVisibility(View.GONE);
		}
		return count;
	}

	@Override
	public void createPager(Context context) {
		pager = new NetAdvertisePager(this, context);
	}

	@Override
	public void logMessage(String msg) {
		// The event is recorded only while NetActivity or GameListActivity is in front.
		if (NetActivity.visible || GameListActivity.isForeground) {
			StatHelper.recordDbEvent(db, msg, 1);
		}
	}

	@Override
	public void loadInBackground() {
		new Thread(new NetAdvertiseLoader(this)).start();
	}
	
	/**
	 * The receiver must still be registered. Unregistering twice makes Android throw
	 * IllegalArgumentException.
	 */
	public void stopReceiver(){
		context.unregisterReceiver(receiver);
	}

}
