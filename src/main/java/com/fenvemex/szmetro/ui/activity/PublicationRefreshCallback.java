package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.network.PublicationCallback;

class PublicationRefreshCallback implements PublicationCallback {

	final MenuActivity activity;

	PublicationRefreshCallback(MenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both outcomes stop the header refresh, so it never keeps spinning; the loaded bean is not
	 * read here.
	 */
	@Override
	public void onNothingLoaded() {
		activity.headView.stopRefresh();
	}

	@Override
	public void onPublicationLoaded(PublicationBean pubB) {
		activity.headView.stopRefresh();
	}
}
