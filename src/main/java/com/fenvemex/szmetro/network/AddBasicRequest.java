/*
 * Uploads a prepared data string to the statistics endpoint and ignores every outcome. Because
 * buildParams never returns null, execute() sends it as a POST with one form field.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 提交基础数据
 */
public class AddBasicRequest extends NetRequest {

	String dataList;

	public AddBasicRequest(Context ctx, String dataList) {
		this.context = ctx;
		this.dataList = dataList;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();

		// The whole payload travels as the single form field datalist, exactly as the caller
		// passed it.
		params.put("datalist", dataList);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		
	}

	@Override
	void onProgress(long count, long current) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		
	}

	@Override
	void onSuccess(JSONObject jobj) {
		
	}

	@Override
	String getUrl() {
		return "http://stats.transit-portal.example/api/basicdata/addbasic";
	}

	@Override
	void onCancelled() {
		
	}

}
