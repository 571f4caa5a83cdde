/*
 * Reports the login outcome to MenuActivity through onInternetAccessState, with 1 for success and
 * 2 for failure; SetInternetAccessCallback uses the same 2 for a failed time request. Log lines
 * are written only when the debug flag is set.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.LoginListener;

class SetInternetAccessResultCallback implements LoginListener{

	final SetInternetAccessCallback owner;

	SetInternetAccessResultCallback(SetInternetAccessCallback setInternetAccessCallback) {
		this.owner = setInternetAccessCallback;
	}

	@Override
	public void doSuccess() {
		if(MetroAppState.debug){
			Logger.error("get internet access,loginAndSendMessageToSetInternetAccess----2-------");
		}
		this.owner.activity.onInternetAccessState(1);
	}

	@Override
	public void doFailure() {
		this.owner.activity.onInternetAccessState(2);
		if(MetroAppState.debug){
			Logger.error("get internet access,loginAndSendMessageToSetInternetAccess----3-------");
		}
	}

}
