/*
 * Tells the server to end the given session. Every response hook is empty, so no result or error
 * reaches the caller and no local state changes.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class LogoutRequest extends NetRequest {

	String sessionKey;
	public LogoutRequest(Context context, String sessionKey) {

		this.context = context;
		this.sessionKey = sessionKey;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		params.put("sessionkey", sessionKey);

		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
	}

	@Override
	void onSuccess(JSONObject j) {
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/logoutuser";
	}

	@Override
	void onCancelled() {
	}
}
