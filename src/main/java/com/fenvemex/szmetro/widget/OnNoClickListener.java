/*
 * Called by NoClickListener just before the dialog is dismissed.
 */
package com.fenvemex.szmetro.widget;

public abstract interface OnNoClickListener {
	void onNoClick();
}
