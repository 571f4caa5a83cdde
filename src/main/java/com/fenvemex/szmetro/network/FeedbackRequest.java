/*
 * Posts a feedback email address and message together with the stored user id. A code-1 response
 * maps to onSuccess, and transport, JSON or code errors map to onFailure. The callback is called
 * without a null check.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.store.database.UserPrefs;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class FeedbackRequest extends NetRequest {

	FeedbackCallback callback;
	String email;
	String content;

	public FeedbackRequest(Context ctx, String email, String content,
			FeedbackCallback callback) {
		this.context = ctx;
		this.callback = callback;
		this.email = email;
		this.content = content;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();

		params.put("email", email);
		params.put("content", content);
		// The user id is read from UserPrefs each time params are built, which happens at send
		// time.
		params.put("userid", UserPrefs.getUseridNew());
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		callback.onFailure();
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		callback.onFailure();
	}

	@Override
	void onSuccess(JSONObject jobj) {
		callback.onSuccess();
	}

	@Override
	String getUrl() {
		return "http://api.transit-portal.example/api/feedback/addfback";
	}

	@Override
	void onCancelled() {
		;
	}

}
