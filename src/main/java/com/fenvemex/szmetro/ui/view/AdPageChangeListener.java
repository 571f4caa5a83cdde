/*
 * Keeps the ad pager's caption, dot indicators and hint layout in step with the selected page,
 * writing straight into VideoHomeView's fields.
 */
package com.fenvemex.szmetro.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvemex.szmetro.R;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final VideoHomeView owner;

	AdPageChangeListener(VideoHomeView homeView) {
		owner = homeView;
	}

	@Override
	public void onPageSelected(int i) {
		owner.currentPage = i;
		// On the last ad the hint layout is hidden; with an empty list size()-1 is -1, so no page
		// index matches.
		if (i == owner.advertises.size() - 1) {
			owner.adHintLayout.setVisibility(View.GONE);
		}
		// get(i) relies on advertises holding at least as many entries as dots.
		if (i < owner.dots.length) {
			owner.adDescView.setText(owner.advertises.get(i).getPicdesc());
			for (int j = 0; j < owner.dots.length; j++) {
				owner.dots[i]
						.setImageResource(R.drawable.video_bullet_focused);
				if (i != j) {
					owner.dots[j]
							.setImageResource(R.drawable.video_bullet_normal);
				}
			}
		}

	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
