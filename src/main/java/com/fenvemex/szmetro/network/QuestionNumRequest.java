/*
 * Fetches a fixed file holding the total question count and passes the integer at dataarr.num to
 * the callback. Server error codes and transport failures both become onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取答题总数
 * 
 */
public class QuestionNumRequest extends NetRequest {
	QuestionNumCallback callback;
	public QuestionNumRequest(Context context,QuestionNumCallback callback){
		this.context = context;
		this.callback = callback;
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

		// A missing dataarr, or a num that is not an integer, throws JSONException, so onLoaded is
		// skipped.
		JSONObject dataarr = jsonObject.getJSONObject("dataarr");
		int num = dataarr.getInt("num");
		callback.onLoaded(num);
	}


	@Override
	AjaxParams buildParams() {
		return null;
	}


	@Override
	String getUrl() {
		return "http://mem.appservice.example/upload/mem/questions/num.html";
	}


	@Override
	void onCodeError(int errno, JSONObject data) {
		callback.onFailure();
	}


	@Override
	void onCancelled() {


	}

}
