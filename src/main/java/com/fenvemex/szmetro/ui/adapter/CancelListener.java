/*
 * Handler for the "no" button of the warning dialog; it clears AppListView's static click lock so
 * list taps are accepted again.
 */
package com.fenvemex.szmetro.ui.adapter;

import com.fenvemex.szmetro.ui.view.AppListView;
import com.fenvemex.szmetro.widget.OnNoClickListener;

class CancelListener implements OnNoClickListener {
	
	@Override
	public void onNoClick() {
		AppListView.clickLocked = false;
	}
}
