package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;

import com.fenvemex.szmetro.ui.activity.MessageActivity;
import com.fenvemex.szmetro.ui.view.HomeMenuView;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;

/**
 * 按菜单读取的广告view
 */
public class AppAdvertiseView extends AdvertiseBaseView {
	public static HashMap<String, AppAdvertiseView> instances = new HashMap<String, AppAdvertiseView>();
	Context context23;
	public AppAdvertiseView(Context context, String keyPrefix, String menuId) {
		super(context, keyPrefix, menuId);
		this.context23 = context;
	}

	@Override
	public void createPager(Context context) {
		pager = new AppAdvertisePager(this, context);
	}

	@Override
	public void logMessage(String adId) {
		//只有当前菜单并且页面在前台才统计
		if (HomeMenuView.currentMenuId == Integer.valueOf(menuId) && MessageActivity.isShowing) {
			StatHelper.recordDbEvent(db, adId, 1);
		}
	}

	/**
	 * Unregisters the receiver registered in the base init; call it only once.
	 */
	public void stopReceiver(){
		context23.unregisterReceiver(receiver);
	}
}
