/*
 * Sends a video id as a form parameter and ignores every outcome, since all result hooks are empty
 * and there is no callback to notify.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class VideoClickRequest extends NetRequest {
	int videoId;

	public VideoClickRequest(Context context,int videoId) {
		this.context = context;
		this.videoId = videoId;
	}

	@Override
	void onCodeError(int errno, JSONObject data) {
		
	}

	@Override
	void onProgress(long count, long current) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		
	}

	@Override
	void onSuccess(JSONObject jsonObject) {
		
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
        // The id is converted to its decimal text, so 42 is sent as "42".
        params.put("id", new StringBuilder(String.valueOf(videoId)).toString());
		return params;
	}

	@Override
	String getUrl() {
		return "http://service.appservice.example/api/video/setclick";
	}

	@Override
	void onCancelled() {
		
	}

}
