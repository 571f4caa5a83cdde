/*
 * Requests the game menus for one category id and stores them locally. A successful response is
 * parsed by GameCateParser on a new thread, which fills menus and then signals the GameCateHandler
 * created here. Both error hooks call the listener's onFailure when one exists.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.GameMenuBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class GameCateLoader extends NetRequest {
	int cateId;
	GameCateCallback listener;
	FinalDb db;
	/**
	 * Created once per loader and only ever appended to, so a second response on the same loader
	 * adds to the earlier items.
	 */
	ArrayList<GameMenuBean> menus = new ArrayList<GameMenuBean>();
	Handler handler = new GameCateHandler(this);

	public GameCateLoader(Context context, int cateId, GameCateCallback callback) {
		this.context = context;
		this.cateId = cateId;
		this.listener = callback;
		this.db = FinalDb.create(this.context);
	}

	@Override
	net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("cateid", ""+this.cateId);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject object) {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onProgress(long current, long count) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject object) {
		GameCateParser parser = new GameCateParser(this, object);
		new Thread(parser).start();
	}

	@Override
	String getUrl() {
		return "http://service.metroapp.example/api/game/catelist";
	}

	@Override
	void onCancelled() {

	}
}
