/*
 * Keeps the tab strip in step with the pager. Each page change selects and scrolls to its tab,
 * stores that tab's name as the current name and records it as a statistics event.
 */
package com.fenvemex.szmetro.ui.view;

import android.support.v4.view.ViewPager;

import com.fenvemex.szmetro.bean.ProText;
import com.fenvemex.szmetro.util.StatHelper;

/**
 * 页面滑动监听
 */
class GameMenuPageListener implements ViewPager.OnPageChangeListener {
	final GameMenuView owner;

	GameMenuPageListener(GameMenuView gamemenuview) {
		owner = gamemenuview;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		owner.selectTab(position);
	    ProText tab = owner.tabs.get(position);
	    owner.currentName = tab.gameMenuBean.getLname();
	    StatHelper.recordEvent(owner.hostContext, owner.currentName );
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
