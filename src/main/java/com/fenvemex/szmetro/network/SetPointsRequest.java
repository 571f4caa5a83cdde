/*
 * Asks the server to award points for the current session, described by a points type and a
 * related id, and reports plain success or failure to an optional listener.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPointsRequest extends NetRequest {

	private int jType;
	private int relId;
	private PointsListener listener;

	public SetPointsRequest(Context context, int Typejtype,int relid, PointsListener listener) {
		this.relId = relid;
		this.listener = listener;
		this.context = context;
		this.jType = Typejtype;
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();
		params.put("sessionkey", MetroAppState.sessionKey);

		// Both ints go as decimal text: for example, type 2 and id 15 send jtype "2" and relid
		// "15".
		params.put("jtype", jType+"");
		params.put("relid", relId +"");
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

		// 读取json
		JSONObject data = j.getJSONObject("dataarr");
		// jflag and jnum are read only to require them. If either is missing, JSONException is
		// thrown and the listener gets no success call.
		data.getInt("jflag");
		data.getInt("jnum");

		if (listener != null){
			listener.onSuccess();
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/setujifen";
	}

	@Override
	void onCancelled() {

	}
}
