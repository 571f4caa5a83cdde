/*
 * Fetches comments and hands back the "comments" string found inside the response's "dataarr"
 * object. A server error code and a transport failure are both reported to the callback as
 * onFailure, and progress and cancellation are ignored.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论
 * 
 */
public class CommentRequest extends NetRequest {
	CommentCallback callback;
	
	public CommentRequest(Context context,CommentCallback callback){
		this.context = context;
		this.callback = callback;
	}

	@Override
	void onCodeError(int errno, JSONObject data) {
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
	void onSuccess(JSONObject jsonObject) throws JSONException {

		// A missing "dataarr" or "comments" key throws JSONException here, so onLoaded is not
		// called for that response.
		JSONObject dataarr = jsonObject.getJSONObject("dataarr");
		String commentsCode = dataarr.getString("comments");
		callback.onLoaded(commentsCode);
	}


	@Override
	AjaxParams buildParams() {
		return null;
	}


	@Override
	String getUrl() {
		return "http://mem.appservice.example/api/cement/get";
	}


	@Override
	void onCancelled() {


	}

}
