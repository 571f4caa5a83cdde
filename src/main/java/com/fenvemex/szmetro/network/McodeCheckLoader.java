/*
 * Checks a code against the server using the current session key. Success clears the menu lock in
 * UserPrefs before calling onSuccess. A code error passes the server's code to onResult, and a
 * failure passes -1.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.store.database.UserPrefs;

import org.json.JSONObject;

public class McodeCheckLoader extends NetRequest {
	String mcode;
	McodeCheckCallback listener;
	
	public McodeCheckLoader(Context context,  String mcode, McodeCheckCallback listener) {
		this.mcode = mcode;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
		params.put("mcode", mcode);
		return params;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		listener.onResult(code);
	}

	@Override
	 void onProgress(long current, long count) {
		
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		listener.onResult(-1);
	}

	@Override
	 void onSuccess(JSONObject object) {
		// The lock is cleared before the listener runs, so the listener already sees the menu
		// unlocked.
		UserPrefs.setMenuLock(false);
		listener.onSuccess();
	}

	@Override
	 String getUrl() {
		return "http://mem.metroapp.example/api/mcode/check";
	}

	@Override
	 void onCancelled() {
		
	}
}
