/*
 * Fetches the newest version details and stores them in the shared MetroAppState.updateInfo field
 * before signalling success. The callback therefore reads the result from that field rather than
 * from an argument. Error codes and transport failures both become onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.UpdateInfoBean;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NewVersionRequest extends NetRequest {
	NewVersionCallback callback;

	public NewVersionRequest(Context context, NewVersionCallback callback) {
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
		// Reading "dataarr" as a string and re-parsing it gives the same object whether the server
		// sends it nested or as JSON text.
		String dataarr = jsonObject.getString("dataarr");
		JSONObject j = new JSONObject(dataarr);
		String verid = j.getString("verid").toString();
		String vercode = j.getString("vercode").toString();
		String vertext = j.getString("vertext").toString();
		String verfile = j.getString("verfile").toString();
		// A missing key or a non-integer isgrade throws JSONException before updateInfo is
		// replaced, so the previous value stays in place.
		int isgrade = j.getInt("isgrade");

		MetroAppState.updateInfo = new UpdateInfoBean(verid, vercode, vertext, verfile, isgrade);

		callback.onSuccess();
	}

	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	String getUrl() {
		return "http://service.appservice.example/api/version/newversion?systype=0";
	}

	@Override
	void onCancelled() {

	}

}
