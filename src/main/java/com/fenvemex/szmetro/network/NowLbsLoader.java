/*
 * Fetches the user's current location using the session key. On success it copies dataarr.siteid
 * into MetroAppState.currentStationId and then calls onSuccess, so the listener can already read
 * the new id. Both error hooks call onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import org.json.JSONException;
import org.json.JSONObject;

public class NowLbsLoader extends NetRequest {
	NowLbsCallback listener;
	
	public NowLbsLoader(Context context, NowLbsCallback listener) {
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
	 void onSuccess(JSONObject object) throws JSONException {
		// A missing dataarr or siteid throws JSONException out of this method, leaving the stored
		// station id unchanged and calling no listener method.
		JSONObject dataRoot = object.getJSONObject("dataarr");
		MetroAppState.currentStationId = dataRoot.getString("siteid");
		
		listener.onSuccess();
	}

	@Override
	 String getUrl() {
		return "http://mem.metroapp.example/api/userapp/getnowlbs";
	}

	@Override
	 void onCancelled() {
		
	}
}
