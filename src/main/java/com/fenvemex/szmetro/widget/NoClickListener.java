/*
 * Runs the optional no callback, then always dismisses the dialog, unlike the yes button.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

class NoClickListener implements View.OnClickListener {

	final MessageDialog dialog;

	NoClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.noCallback != null) {
			this.dialog.noCallback.onNoClick();
		}
		this.dialog.dismiss();
	}
}
