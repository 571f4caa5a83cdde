/*
 * Asks the server to switch the network mode for the session and this device's MAC address, then
 * reports the result as opened or closed. Any failure, non-1 code, or missing dataarr or opennet
 * key lands in onNetClosed. This is because the response handler turns a JSONException from
 * onSuccess into onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.util.WifiApSwitcher;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询网络开通状态
 */
public class NetChangeRequest extends NetRequest {

	NetModelCallback callback;
	WifiApSwitcher macUtil;

	public NetChangeRequest(Context ctx, NetModelCallback callback) {
		this.context = ctx;
		this.callback = callback;
		macUtil = new WifiApSwitcher(ctx);
	}

	@Override
	AjaxParams buildParams() {
		AjaxParams params = new AjaxParams();

		params.put("sessionkey", MetroAppState.sessionKey);
		params.put("vcode", "1");
		params.put("netmodel", "1");
		params.put("mac", macUtil.getMacAddress());
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		callback.onNetClosed();
	}

	@Override
	void onProgress(long count, long current) {
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		callback.onNetClosed();
	}

	@Override
	void onSuccess(JSONObject jobj) throws JSONException {
		JSONObject dataobj = jobj.getJSONObject("dataarr");
		int opennet = dataobj.getInt("opennet");
		// Example: opennet 1 counts as opened; 0 or a negative value counts as closed.
		if (opennet > 0) {
			callback.onNetOpened();
		} else {
			callback.onNetClosed();
		}
	}

	@Override
	String getUrl() {
		return "http://members.transit-portal.example/api/userapp/changenet";
	}

	@Override
	void onCancelled() {
	}
}
