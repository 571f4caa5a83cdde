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
	net.tsz.afinal.f.b buildParams() {
		net.tsz.afinal.f.b params = new net.tsz.afinal.f.b();
		params.a("appid", ""+this.gameId);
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
