/*
 * Sends one profile field change chosen by an integer type, and on success writes the same values
 * into UserPrefs before notifying the optional listener. The type selects both the request keys
 * that are sent and the preferences that are updated, so values must hold what that type expects.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.store.database.UserPrefs;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 编辑用户信息 */
public class EditUserInfoRequest extends NetRequest {

	private EditUserInfoListener listener;
	/**
	 * Values by type: 0 is nickname, 1 is gender as an integer string, 2 is birth then sign as an
	 * integer string, 3 is hobby. Type 2 needs two entries; the others need one.
	 */
	private String[] values;
	int userType;

	public EditUserInfoRequest(Context context, String[] value, int type,
			EditUserInfoListener listener) {
		this.context = context;
		this.listener = listener;
		values = value;
		userType = type;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);
		params.put("utype", userType+"");  // 更新信息的类型

		// 更新信息的类型(0,更新昵称,1更新性别,2更新生日,3更新爱好)
		switch (userType) {
		case 0:
			params.put("nickname", values[0]);
			break;

		case 1:
			params.put("gender", values[0]);
			break;

		case 2:
			params.put("birth", values[0]);
			params.put("sign", values[1]);
			break;

		case 3:
			params.put("hobby", values[0]);
			break;

		default:
			break;
		}

		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {

		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {

		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		JSONObject data = j.getJSONObject("dataarr");
		// jflag and jnum are read only to require them. If either is absent, JSONException is
		// thrown, which skips the preference writes and the listener.
		data.getInt("jflag");
		data.getInt("jnum");

		switch (userType) {
		case 0:
			UserPrefs.setRealname(values[0]);
			break;

		case 1:
			UserPrefs.setGender(Integer.valueOf(values[0]));
			break;

		case 2:
			UserPrefs.setBirth(values[0]);
			UserPrefs.setSign(Integer.valueOf(values[1]));
			break;

		case 3:
			UserPrefs.setHobby(values[0]);
			break;

		default:
			break;
		}

		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/edituinfo";
	}

	@Override
	void onCancelled() {

	}
}
