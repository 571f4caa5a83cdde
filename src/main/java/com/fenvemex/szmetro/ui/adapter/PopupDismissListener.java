/*
 * Runs the owning adapter's onReset whenever the popup window is dismissed.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	@Override
	public void onDismiss() {
		owner.onReset();
	}
	
	PopupDismissListener(MessageDetailAdapter owner) {
		this.owner = owner;
	}

	final MessageDetailAdapter owner;

}
