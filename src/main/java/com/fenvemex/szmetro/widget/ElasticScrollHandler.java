/*
 * While isBouncing, moves the content back toward x = 0 by subtracting returnStep from
 * releaseScrollX every 20 ms, clamping any overshoot past zero. For example, 25 with a step of 10
 * goes to 15, then 5, then 0, and the next message sees 0 and stops.
 */
package com.fenvemex.szmetro.widget;

import android.os.Handler;
import android.os.Message;

class ElasticScrollHandler extends Handler {
	final ElasticityHorizontalScrollView scrollView;

	ElasticScrollHandler(ElasticityHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (scrollView.releaseScrollX != 0 && scrollView.isBouncing) {
			scrollView.releaseScrollX -= scrollView.returnStep;
			if (((scrollView.returnStep < 0) && (scrollView.releaseScrollX > 0))
					|| ((scrollView.returnStep > 0) && (scrollView.releaseScrollX < 0))) {
				scrollView.releaseScrollX = 0;
			}
			scrollView.contentView.scrollTo(scrollView.releaseScrollX, 0);
			sendEmptyMessageDelayed(0, 20L);
		}
	}
}
