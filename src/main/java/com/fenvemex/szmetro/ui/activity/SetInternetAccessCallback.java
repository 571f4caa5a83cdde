/*
 * First stage of MenuActivity's internet-access login. With the time string it sends a
 * LoginRequest using the user id and password from UserPrefs, and SetInternetAccessResultCallback
 * reports the outcome. If the time request fails, state 2 is reported straight to the activity.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.LoginRequest;
import com.fenvemex.szmetro.network.UserTimeListener;
import com.fenvemex.szmetro.store.database.UserPrefs;

class SetInternetAccessCallback implements UserTimeListener {

	final MenuActivity activity;

	SetInternetAccessCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doSuccess(String time) {
		String userid = UserPrefs.getUseridNew();
		String password = UserPrefs.getPassword();
		new LoginRequest(activity.context, userid, password, time, new SetInternetAccessResultCallback(this)).execute();
	}

	@Override
	public void doFailure() {
		activity.onInternetAccessState(2);
		if(MetroAppState.debug){
			Logger.error("get internet access,loginAndSendMessageToSetInternetAccess----4-------");
		}
	}

}
