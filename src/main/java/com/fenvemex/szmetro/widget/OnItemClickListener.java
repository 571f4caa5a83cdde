/*
 * Callback receiving a clicked position together with its view.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

public abstract interface OnItemClickListener {
	void onItemClicked(int position, View view);
}
