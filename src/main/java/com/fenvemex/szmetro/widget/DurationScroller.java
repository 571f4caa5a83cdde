/*
 * Scroller whose scrolls always last the stored duration, which is 300 ms unless setDuration
 * changes it. Both startScroll overloads pass that value, so any duration the caller gives is
 * ignored.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

	private int duration = 300;

	public DurationScroller(Context context) {
		super(context);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public int getScrollDuration() {
		return duration;
	}

	/**
	 * Affects only scrolls started after this call.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

}
