/*
 * Posts a crash report string as the form field data and reports the outcome through a
 * CrashReportCallback. The callback is called without a null check, so it must be non-null.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CrashReportRequest extends NetRequest {

	private CrashReportCallback callback;
	String data;

	public CrashReportRequest(Context ctx, String data, CrashReportCallback callback) {
		this.context = ctx;
		this.data = data;
		this.callback = callback;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("data", data);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		callback.onError(code);
	}

	@Override
	void onProgress(long count, long current) {
		;
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		// Transport and JSON failures both arrive here and are reported as -100; server rejections
		// keep the server's own code via onCodeError.
		callback.onError(-100);
	}

	@Override
	void onSuccess(JSONObject jobj) {
		callback.onSuccess();
	}

	@Override
	String getUrl() {
		return "http://stats.transit-portal.example/api/crash/put";
	}

	@Override
	void onCancelled() {
	}

}
