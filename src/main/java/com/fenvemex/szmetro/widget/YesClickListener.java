/*
 * Dismisses the dialog only when a yes callback is set and its doYes returns true; otherwise the
 * press leaves the dialog open.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

class YesClickListener implements View.OnClickListener {
	final MessageDialog dialog; // 持有主对话框的引用

	YesClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.yesCallback != null
				&& this.dialog.yesCallback.doYes())
			this.dialog.dismiss();
	}
}
