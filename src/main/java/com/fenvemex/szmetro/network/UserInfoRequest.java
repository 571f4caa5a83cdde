/*
 * Loads the profile for a session, caches its fields in UserPrefs and MetroAppState, and gives the
 * optional listener a MemberInfoBean with nickname, face URL, points and daytime. The failure
 * hooks are empty, so on any error the listener is never called.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.MemberInfoBean;
import com.fenvemex.szmetro.store.database.UserPrefs;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends NetRequest {

	UserInfoListener listener = null;
	String sessionKey;

	public UserInfoRequest(Context context, String sessionKey, UserInfoListener listener) {
		this.context = context;
		this.listener = listener;
		this.sessionKey = sessionKey;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("sessionkey", sessionKey);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {

	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		// Every field is read before anything is cached, so one missing key throws JSONException
		// and leaves all preferences unchanged. memberPoints is the exception: it is already set
		// if the error comes after ujifen.
		JSONObject data = j.getJSONObject("dataarr");
		String nickName = data.getString("nickname");
		String faceUrl = data.getString("faceurl");
		int gender = data.getInt("gender");
		String birth = data.getString("birth");
		int sign = data.getInt("sign");
		String level = data.getString("level");
		String hobby = data.getString("hobby");
		// issign is stored as the Issign preference, while daytime goes to memberDayTime and into
		// the bean.
		int dayTimes = data.getInt("issign");
		int pointNum = MetroAppState.memberPoints = data.getInt("ujifen");
		int shareTimes = data.getInt("daytime");
		String realName = data.getString("ryname");

		// 缓存
		UserPrefs.setRealname(nickName);
		UserPrefs.setGender(gender);
		UserPrefs.setBirth(birth);
		UserPrefs.setSign(sign);
		UserPrefs.setLevel(level);
		UserPrefs.setHobby(hobby);
		UserPrefs.setIssign(dayTimes);
		UserPrefs.setFaceurl(faceUrl);
		UserPrefs.setRyname(realName);

		MetroAppState.memberDayTime = shareTimes;
		if (listener != null) {
			listener.onSuccess(new MemberInfoBean(nickName, faceUrl, pointNum,
					shareTimes));
		}

	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/getuinfo";
	}

	@Override
	void onCancelled() {
	}
}
