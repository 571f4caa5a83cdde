/*
 * Uploads one caller-supplied string as the data parameter of a log request. Success calls
 * onSuccess. A server code error passes its code to onResult, and a failure passes -100, so
 * callers can tell the two error paths apart only by the code value.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import org.json.JSONObject;

public class WaterLogLoader extends NetRequest {
	WaterLogCallback listener;
	String data;
	
	public WaterLogLoader(Context context, String data, WaterLogCallback listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("data", data);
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
	 void onSuccess(JSONObject object) {
		listener.onSuccess();
	}

	@Override
	 String getUrl() {
		return "http://gt.metroapp.example/api/wlanlog/addwater";
	}

	@Override
	 void onCancelled() {
		
	}
}
