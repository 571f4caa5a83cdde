/*
 * Sends a one-way report of one game id as the appid parameter. Every result hook is empty, so no
 * caller learns of success or failure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import org.json.JSONObject;

public class GameTjReporter extends NetRequest {
	int gameId;

	public GameTjReporter(Context context, int gameId) {
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		// The int id is sent as its decimal string; for example, 42 becomes "42".
		params.put("appid", ""+this.gameId);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject object) {
		
	}

	@Override
	void onProgress(long current, long count) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		
	}

	@Override
	void onSuccess(JSONObject object) {
		
	}

	@Override
	String getUrl() {
		return "http://service.metroapp.example/api/game/gametj";
	}

	@Override
	void onCancelled() {
		
	}

}
