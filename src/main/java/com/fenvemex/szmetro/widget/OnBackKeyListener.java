/*
 * Called by MessageDialog on a first back press, before default handling.
 */
package com.fenvemex.szmetro.widget;

public abstract interface OnBackKeyListener {
	void onBackKey();
}
