/*
 * Tap handler for a download row; it runs handleItemAction on the bean captured at bind time,
 * using the adapter's context.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.util.TimeUtil;

class ItemClickListener implements View.OnClickListener {

	final DownloadAdapter2 adapter;
	
	private final AppBean bean;

	ItemClickListener(DownloadAdapter2 adapter, AppBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Taps that TimeUtil.isRapidClick() reports as too quick are dropped, so one burst of taps
		// does not start and then pause a download.
		if (!TimeUtil.isRapidClick())
			DownloadAdapter2.handleItemAction(bean, adapter.context4);
	}
}
