/*
 * Reports a click on one news item by sending its id as the "newsid" parameter to the click
 * endpoint. Every response hook is empty, so success, failure, progress and cancellation are all
 * ignored.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class NewsClickRequest extends NetRequest {
	String newsId;

	public NewsClickRequest(Context context, String newsId) {
		this.newsId = newsId;
		this.context = context;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("newsid", newsId);
		return params;
	}
	
	@Override
	void onProgress(long count, long current) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {

	}

	@Override
	void onSuccess(JSONObject jsonObj) {

	}

	@Override
	void onCodeError(int errorCode, JSONObject jsonObj) {

	}

	@Override
	void onCancelled() {
		
	}

	@Override
	String getUrl() {
		return "http://service.metro-news.example/api/newsinfo/newsclick";
	}
}
