/*
 * Fetches the signed-in user's daytime count, caches it in MetroAppState and passes it to an
 * optional listener as text. Every failure path calls doFailure without a reason.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取用户的 daytime 数值 */
public class DayTimeRequest extends NetRequest {

	private DayTimeListener listener;

	public DayTimeRequest(Context context, DayTimeListener listener) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		// Uses the shared session key, so one must already be stored (LoginRequest sets it) before
		// this request is built.
		params.put("sessionkey", MetroAppState.sessionKey);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {
		if (listener != null) {
			listener.doFailure();
		}
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (listener != null) {
			listener.doFailure();
		}
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		// 提取 daytime 并缓存
		JSONObject data = j.getJSONObject("dataarr");
		// Cached before the listener runs, so code reading memberDayTime inside doSuccess sees the
		// new value. A missing dataarr or daytime throws JSONException and skips the listener.
		MetroAppState.memberDayTime = data.getInt("daytime");

		if (listener != null) {
			listener.doSuccess(MetroAppState.memberDayTime + "");
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/getuday";
	}

	@Override
	void onCancelled() {
	}
}
