/*
 * Forwards page changes to the carousel and reports the id of each real ad shown, skipping the
 * wrap-around copies at both ends.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.support.v4.view.ViewPager;

class AdvertisePageListener implements ViewPager.OnPageChangeListener {
	final AdvertiseBaseView owner;

	AdvertisePageListener(AdvertiseBaseView advertiseBaseView) {
		owner = advertiseBaseView;
	}

	@Override
	public void onPageSelected(int position) {
		owner.onPageSelected(position);
		// 当前图片
		if (position != 0 && position != owner.advertises.size() - 1) {
			String adId = owner.advertises.get(position).getAdid();
			if (adId != null) {
				owner.logMessage(adId);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int currentPosition = state % owner.advertises.size();
	}
}
