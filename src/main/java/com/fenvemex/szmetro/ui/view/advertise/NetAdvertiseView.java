package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.ui.activity.NetActivity;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 互联网页广告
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
		// With a null or empty result, the current items stay and 0 is returned. bindAdvertises
		// runs only for a non-empty list.
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+this.adKey+"'");
		int count = 0;
		if (null != list && list.size() != 0) {
			if (list.size() > 0) {
				bindAdvertises(list);
			}
			count = list.size();
		}
		return count;
	}

	@Override
	public void createPager(Context context) {
		pager = new NetAdvertisePager(this, context);
	}

	@Override
	public void logMessage(String msg) {
		// The event is recorded only while NetActivity is visible.
		if (NetActivity.visible) {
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
