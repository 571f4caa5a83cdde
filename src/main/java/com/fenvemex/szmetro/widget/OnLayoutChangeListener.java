/*
 * Callback receiving left, top, right, a view, a width and a height.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

public abstract interface OnLayoutChangeListener {
	void onLayoutChanged(int left, int top, int right, View view, int width,
			int height);
}
