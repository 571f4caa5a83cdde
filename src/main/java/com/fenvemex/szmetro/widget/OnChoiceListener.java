/*
 * Receives 1 or 2 from SelectPopupWindow for the tapped option.
 */
package com.fenvemex.szmetro.widget;

public abstract interface OnChoiceListener {
	void onChoiceSelected(int peoplePos);
}
