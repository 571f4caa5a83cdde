/*
 * Refreshes the given session on the server and reports the outcome to a listener, which must be
 * non-null because no hook checks it. On success the response body is not read.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/** 刷新用户 */
public class FreshUserRequest extends NetRequest {

	FreshUserListener listener = null;
	String sessionKey;

	public FreshUserRequest(Context context, String sessionKey,
			FreshUserListener listener) {
		this.context = context;
		this.listener = listener;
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
		listener.onFailure(code);

	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		// Transport failures report the fixed code -100, while server-side errors pass along their
		// own code.
		listener.onFailure(-100);

	}

	@Override
	void onSuccess(JSONObject j) {
		listener.onSuccess();

	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/freshuser";
	}

	@Override
	void onCancelled() {

	}
}
