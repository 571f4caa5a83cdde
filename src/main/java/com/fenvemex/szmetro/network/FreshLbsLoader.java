/*
 * Sends the session key to refresh the user's location data. On success it stores the returned
 * siteid string in MetroAppState.currentStationId and passes the integer tsite to onSite. Both
 * error hooks call onDone instead, so onDone does not follow a success.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import org.json.JSONException;
import org.json.JSONObject;

public class FreshLbsLoader extends NetRequest {
	FreshLbsCallback listener;
	
	public FreshLbsLoader(Context context, FreshLbsCallback listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
		return params;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		listener.onDone();
	}

	@Override
	 void onProgress(long current, long count) {
		
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		listener.onDone();
	}

	@Override
	 void onSuccess(JSONObject object) throws JSONException {
		// A missing dataarr, siteid or tsite throws JSONException before onSite runs. If only
		// tsite is missing, the station id has already been updated.
		JSONObject dataarr = object.getJSONObject("dataarr");
		
		MetroAppState.currentStationId = dataarr.getString("siteid");
		int tsite = dataarr.getInt("tsite");
		
		listener.onSite( tsite );
	}

	@Override
	 String getUrl() {
		return "http://mem.metroapp.example/api/userapp/freshlbs";
	}

	@Override
	 void onCancelled() {
		
	}
}
