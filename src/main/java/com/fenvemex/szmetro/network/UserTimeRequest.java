/*
 * Asks the server for its time with no parameters and passes the returned utime string to an
 * optional listener. Any failure calls doFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.TimeUtil;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 记录登录时间 */
public class UserTimeRequest extends NetRequest {

	UserTimeListener listener = null;

	public UserTimeRequest(Context context, UserTimeListener listener) {
		this.listener = listener;
		this.context = context;
		// Today's date is saved as the login date as soon as the object is created, before any
		// response and regardless of the outcome.
		UserPrefs.setLoginDate(TimeUtil.getToday());
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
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

		// 服务器端返回的时间
		JSONObject data = j.getJSONObject("dataarr");
		String serverDate = data.getString("utime");

		if (listener != null) {
			listener.doSuccess(serverDate);
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/getutime";
	}

	@Override
	void onCancelled() {
	}
}
