/*
 * Uploads a usage duration for the current session, with ttype fixed at 0, and reports the outcome
 * to a listener that every hook calls without a null check.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/** 上传使用时长 */
public class PostUseTimeRequest extends NetRequest {

	UseTimeListener listener;
	int useTime = 0;

	public PostUseTimeRequest(Context context, int useTime,
			UseTimeListener listener) {
		this.context = context;
		this.useTime = useTime;
		this.listener = listener;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
		params.put("ttype", "0");
		// Sent as decimal text. The unit is whatever the caller passed, since nothing here
		// converts it.
		params.put("usetime", useTime + "");
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {
		listener.onFailure();
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		listener.onFailure();
	}

	@Override
	void onSuccess(JSONObject j) {
		listener.onSuccess();
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/postusetime";
	}

	@Override
	void onCancelled() {

	}
}
