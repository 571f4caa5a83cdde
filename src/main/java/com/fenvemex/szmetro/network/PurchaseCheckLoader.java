/*
 * Asks the server for the purchase state tied to the session key. Server error codes go to
 * onResult unchanged, and a failure reports -100.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCheckLoader extends NetRequest {
	PurchaseCallback listener;
	
	public PurchaseCheckLoader(Context context, PurchaseCallback listener) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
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
		listener.onResult(-100);
	}

	@Override
	 void onSuccess(JSONObject object) throws JSONException {
		// A missing dataarr or flag throws JSONException before the flag is checked.
		JSONObject dataarr = object.getJSONObject("dataarr");
		
		int flag = dataarr.getInt("flag"); 
		// Only flag 1 calls onPurchased. Any other value returns without calling the listener at
		// all, so the caller hears nothing.
		if(flag==1) {
			listener.onPurchased();
		}
	}

	@Override
	 String getUrl() {
		return "http://mem.metroapp.example/api/getpur";
	}

	@Override
	 void onCancelled() {
		
	}
}
