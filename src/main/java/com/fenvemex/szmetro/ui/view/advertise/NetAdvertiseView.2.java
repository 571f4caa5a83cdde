package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.view.View;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.ui.activity.GameListActivity;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 按广告位key直接读取的广告view
 */
public class NetAdvertiseView extends AdvertiseBaseView {
	public static HashMap<String, NetAdvertiseView> instances = new HashMap<String, NetAdvertiseView>();
	Context context24;
	public NetAdvertiseView(Context context, String keyPrefix, String menuId) {
		super(context, keyPrefix, menuId);
		this.context24 = context;
	}

	@Override
	public int loadAdvertises(int menuId) {
		// Matches keyPrefix exactly, without the menu id suffix the base class adds.
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class,
				"adltkey = '" + keyPrefix + "'");
		if(list!=null){
			// Unlike the base class, visibility is set before binding and depends only on whether
			// rows were found.
			if (list.size() > 0) {
				this.setVisibility(View.VISIBLE);
				bindAdvertises(list);
			}else{
				this.setVisibility(View.GONE);
			}
			return list.size();
		}
		return 0;
	}

	@Override
	public void createPager(Context context) {
		pager = new NetAdvertisePager(this, context);
	}

	@Override
	public void logMessage(String adId) {
		//只有首页并且在栈顶才统计
		if (GameListActivity.isForeground) {
			StatHelper.recordDbEvent(db, adId, 1);
		}
	}

	@Override
	public void loadInBackground() {
		Thread thread = new Thread(new NetAdvertiseLoader(this));
		thread.start();
	}

	/**
	 * Undoes the registration made in init. A second call throws, because the receiver is then no
	 * longer registered.
	 */
	public void stopReceiver(){
		context24.unregisterReceiver(receiver);
	}
}
