/*
 * Handler for the "yes" button of the mobile-data warning dialog; it starts the download of the
 * app captured at construction and returns true from doYes.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class ConfirmListener implements OnYesClickListener {
	
	private final AppBean bean;
	
	private final Context context;
	
	ConfirmListener(AppBean bean, Context context) {
		this.bean = bean;
		this.context = context;
	}
	
	@Override
	public boolean doYes() {
		DownloadAdapter2.startDownload(bean, context);
		return true;
	}
	
}
