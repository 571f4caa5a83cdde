/*
 * Callback receiving the adapter position of a row whose click animation ended.
 */
package com.fenvemex.szmetro.ui.adapter;

public interface OnItemAnimationEndCallback {
	void onItemAnimationEnd(int position);
}
