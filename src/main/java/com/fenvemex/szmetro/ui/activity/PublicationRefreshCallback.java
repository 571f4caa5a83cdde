package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.network.PublicationCallback;

class PublicationRefreshCallback implements PublicationCallback {

	final MenuActivity activity;

	PublicationRefreshCallback(MenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both outcomes reload the header from the database, so its publication page shows what is
	 * stored; the loaded bean is not read here.
	 */
	@Override
	public void onFailure() {
		activity.headView.loadInBackground();
	}

	@Override
	public void onLoaded(PublicationBean pubB) {
		activity.headView.loadInBackground();
	}
}
