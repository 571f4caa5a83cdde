/*
 * Handles the confirm event of the logout popup that SettingsView builds. It clears stored user
 * prefs, posts a logout request with the current session key and then drops that key, broadcasts
 * the main_exit action that MemberCenterView listens for, finishes the hosting activity and clears
 * the user in MyWifiContentProvider.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Intent;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.LogoutRequest;
import com.fenvemex.szmetro.store.database.MyWifiContentProvider;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.BaseActivity;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.widget.EventCallback;

class LogoutListener implements EventCallback {
	final SettingsView owner;
	LogoutListener(SettingsView owner) {
    	this.owner = owner;
    }
    @Override
    public void onEvent() {
    	// isLoggingOut is only ever set to true here, so later confirms on the same SettingsView
    	// are ignored.
    	if(!owner.isLoggingOut) {
    		owner.isLoggingOut = true;
            Analytics.onEvent(owner.context, "gerenzhongxin-003");
        	StatHelper.recordEvent(owner.context, owner.context.getResources().getString(R.string.time_tel_register));
            UserPrefs.resetDefaults();
            // The request takes the session key before the next line nulls it. Swapping the two
            // lines would send null.
            new LogoutRequest(owner.context, MetroAppState.sessionKey).requestPost();
            MetroAppState.sessionKey = null;
			Intent intent = new Intent();
			intent.setAction("com.fenvemex.szmetro.main_exit");
			owner.context.sendBroadcast(intent);
			((BaseActivity)owner.context).finishWithAnimation();
			MyWifiContentProvider.clearUser(owner.context);
    	}
    }	
}
