/*
 * Asks the server whether a site id is available and maps each request outcome to one of three
 * callbacks. Success maps to available, a non-1 response code to unknown, and a transport failure
 * or a stopped response to unavailable.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ApCheckRequest extends NetRequest {

	/**
	 * 站点id
	 */
	private String siteId;
	/**
	 * May be null; every hook checks it, so the request can run with no listener attached.
	 */
	private ApCheckCallback callback;

	public ApCheckRequest(Context ctx, String siteid, ApCheckCallback callback) {
		this.callback = callback;
		this.siteId = siteid;
		this.context = ctx;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("siteid", siteId);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		if (callback != null) {
			callback.onUnknownCode();
		}
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (callback != null) {
			callback.onUnavailable();
		}
	}

	@Override
	void onSuccess(JSONObject jobj) {
		if (callback != null) {
			callback.onAvailable();
		}
	}

	@Override
	String getUrl() {
		return "http://api.transit-portal.example/api/jinfo/checkap";
	}

	@Override
	void onCancelled() {
		if (callback != null) {
			callback.onUnavailable();
		}
	}
}
