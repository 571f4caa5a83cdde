/*
 * Sends the session key, a code and the phone number stored in UserPrefs in one request. Success
 * calls onSent. A server code error and a failure both end in onFailure, so the caller cannot tell
 * them apart or see the code.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.store.database.UserPrefs;

import org.json.JSONObject;

public class McodeSmsLoader extends NetRequest {
	String mcode;
	McodeSmsCallback listener;
	
	public McodeSmsLoader(Context context, String mcode, McodeSmsCallback listener) {
		this.mcode = mcode;
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
		params.put("mcode", mcode);
		// The phone is read from UserPrefs each time parameters are built, so it reflects the
		// stored value at that moment.
		params.put("phone", UserPrefs.getPhone());
		return params;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		listener.onFailure();
	}

	@Override
	 void onProgress(long current, long count) {
		
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		listener.onFailure();
	}

	@Override
	 void onSuccess(JSONObject object) {
		listener.onSent();
	}

	@Override
	 String getUrl() {
		return "http://mem.metroapp.example/api/mcode/sms";
	}

	@Override
	 void onCancelled() {
		
	}
}
