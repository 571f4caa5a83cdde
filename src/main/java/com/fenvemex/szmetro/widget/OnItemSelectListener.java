/*
 * Selection callback; PanelStartAnimationTask calls onClear before the splash fades.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

public abstract interface OnItemSelectListener {
	void onItemSelected(View view, int id);

	void onClear();
}
