/*
 * Handles a tap on an ad page. StatHelper first records event code 2 for the ad id in the
 * adapter's database, then the adapter's context and the ad bean go to
 * AdvertiseAdapter.handleAdClick.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.util.StatHelper;

class AdvertiseClickListener implements View.OnClickListener {

	final AdvertiseAdapter adapter;

	private final AdvertiseBean bean;
	AdvertiseClickListener(AdvertiseAdapter paramadapter,
			AdvertiseBean paramadvertiseBean) {
		this.adapter = paramadapter;
		this.bean = paramadvertiseBean;
	}

	@Override
	public void onClick(View paramView) {
		StatHelper.recordDbEvent(this.adapter.database, this.bean.getAdid(), 2);
		AdvertiseAdapter.handleAdClick(this.adapter.context2, this.bean);
	}

}
