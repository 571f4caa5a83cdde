/*
 * Keeps HomeMenuView in step with the pager: each page change records the index, reloads a page
 * whose last refresh is over five minutes old, moves the tab strip, publishes the menu id and
 * title, and records a statistics event.
 */
package com.fenvemex.szmetro.ui.view;

import android.support.v4.view.ViewPager;

import com.fenvemex.szmetro.bean.ProText;
import com.fenvemex.szmetro.util.StatHelper;

/**
 * 该页面的page监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeMenuView owner;

	PageChangeListener(HomeMenuView hvView) {
		owner = hvView;
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		MessageListView mView = (MessageListView) owner.pages.get(position);
		// 5 × 60 × 1000 = 300000 ms; a page last refreshed under five minutes ago is shown as it
		// is.
		if (System.currentTimeMillis() - mView.getLastRefreshTime() > 5 * 60 * 1000) {
			mView.finishRefresh(0);
		}

		owner.scrollToTab(position);
		ProText pt = owner.tabs.get(position);
		// Index position is valid for tabs because reloadMenus builds tabs and pages in the same
		// loop.
		HomeMenuView.currentMenuId = pt.menuBean.getMenu_id();
		// 统计
		StatHelper.recordEvent(owner.context, pt.menuBean.getLname());
		owner.currentTitle = pt.menuBean.getLname();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}
}
