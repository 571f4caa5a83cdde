/*
 * Logs a user in with an id, a derived password value and a time string, then stores the returned
 * session key and menu lock flag. It notifies both the optional listener and the app: the
 * login_success broadcast goes out after the listener on success, and login_fail goes out before
 * the listener on any failure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.store.database.UserPrefs;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户登录 */
public class LoginRequest extends NetRequest {

	LoginListener listener;
	String sessionKey, password, time;

	public LoginRequest(Context context, String sessionKey, String password,
			String time, LoginListener listener) {
		this.context = context;
		this.sessionKey = sessionKey;
		// The stored password is the result of com.c.a.a.c.a applied to the password followed by
		// the time, and that same time is sent as utime.
		this.password = com.c.a.a.c.a(new StringBuilder(String.valueOf(password))
				.append(time).toString());
		this.time = time;
		this.listener = listener;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		params.put("uuid", sessionKey);
		params.put("upwd", password);
		params.put("utime", time);
		params.put("appos", "0");
		params.put("equid", UserPrefs.getDeviceId());
		params.put("vcode", "1");
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {

		Intent mIntent = new Intent();
		mIntent.setAction("com.fenvemex.szmetro.login_fail");
		context.sendBroadcast(mIntent);
		if (listener != null) {
			listener.doFailure();
		}
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {

		Intent mIntent = new Intent();
		mIntent.setAction("com.fenvemex.szmetro.login_fail");
		context.sendBroadcast(mIntent);

		if (listener != null) {
			listener.doFailure();
		}
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		String strContent = j.getString("dataarr");
		JSONObject data = new JSONObject(strContent);

		// The key is replaced before jflag and jnum are checked. If either is missing, the new key
		// stays, but no listener call or broadcast follows.
		MetroAppState.sessionKey = data.getString("sessionkey").toString();
		data.getInt("jflag");
		data.getInt("jnum");
		// The menu lock preference changes only when locked is present: 1 locks it, any other
		// number unlocks it.
		if (data.has("locked")) {
			int num = data.getInt("locked");
			if (num == 1) {
				UserPrefs.setMenuLock(true);
			} else {
				UserPrefs.setMenuLock(false);
			}
		}
		if (listener != null) {
			listener.doSuccess();
		}

		// 通知登录成功
		Intent mIntent = new Intent();
		mIntent.setAction("com.fenvemex.szmetro.login_success");
		context.sendBroadcast(mIntent);
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/loginuser";
	}

	@Override
	void onCancelled() {
	}
}
