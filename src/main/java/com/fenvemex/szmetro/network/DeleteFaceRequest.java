/*
 * Sends the current session key to the delete endpoint. Every outcome except a stopped response is
 * reduced to onSuccess or onFailure, and the callback is called without a null check.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class DeleteFaceRequest extends NetRequest {

	DeleteFaceCallback callback;

	public DeleteFaceRequest(Context ctx, DeleteFaceCallback callback) {
		this.context = ctx;
		this.callback = callback;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		// Read from MetroAppState when the params are built at send time, not when the request is
		// constructed.
		params.put("sessionkey", MetroAppState.sessionKey);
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
		return "http://members.transit-portal.example/api/userapp/deluface";
	}

	@Override
	void onCancelled() {
		;
	}

}
