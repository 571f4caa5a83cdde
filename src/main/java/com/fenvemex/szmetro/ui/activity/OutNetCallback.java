package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.FreshUserListener;

class OutNetCallback implements FreshUserListener {

	final MenuActivity activity;

	OutNetCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if(MetroAppState.debug){
			Logger.error("get internet access,outNet----3-------");
		}
		// Success reports state 1; any non-zero failure code reports state 2.
		activity.onInternetAccessState(1);
	}

	@Override
	public void onFailure(int failCode) {
		// Code 0 reports no state here; it starts again through ensureLoginAndNet. The log lines
		// are written only when debug is set.
		if (failCode == 0) {
			if(MetroAppState.debug){
				Logger.error("get internet access,outNet----4-------");
			}
			activity.ensureLoginAndNet();
		} else {
			if(MetroAppState.debug){
				Logger.error("get internet access,outNet----5-------");
			}
			activity.onInternetAccessState(2);
		}
	}
}
