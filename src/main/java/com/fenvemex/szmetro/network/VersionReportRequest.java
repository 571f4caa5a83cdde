/*
 * Reports a version id to the server through a query parameter and only logs the outcome. It has
 * no callback, so callers learn nothing of success or failure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.log.Logger;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class VersionReportRequest extends NetRequest {
	String versionId;


	public VersionReportRequest(Context context,String versionId) {
		this.context = context;
		this.versionId = versionId;
	}

	@Override
	void onCodeError(int errno, JSONObject data) {
		Logger.debug("kai fail result ="+data);
	}

	@Override
	void onProgress(long count, long current) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		Logger.debug("kai fail result ="+strMsg);
	}

	@Override
	void onSuccess(JSONObject jsonObject) {
		Logger.debug("kai result ="+jsonObject);
	}

	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	String getUrl() {
		// versionId is appended as is, so "12" ends the query with verid=12.
		return "http://service.appservice.example/api/version/updateit?systype=0&verid="+versionId;
	}

	@Override
	void onCancelled() {
		
	}

}
