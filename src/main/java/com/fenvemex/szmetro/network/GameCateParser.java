/*
 * Replaces every stored GameMenuBean with the menus in the response's datalist string, tagging
 * each with the loader's cateId and appending it to the loader's menus. The empty message to the
 * handler is sent from finally. The listener therefore gets onLoaded even after a JSON error, with
 * whatever menus were added before it.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.GameMenuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameCateParser implements Runnable {
	final GameCateLoader owner;
	private final JSONObject data;

	GameCateParser(GameCateLoader loader, JSONObject data) {
		this.owner = loader;
		this.data = data;
	}

	@Override
	public void run() {
		owner.db.deleteByWhere(GameMenuBean.class, null);
		try {
			String datalist = data.getString("datalist");
			JSONArray list = new JSONArray(datalist);

			for (int i = 0; i < list.length(); i++) {
				JSONObject json_game_m = list.getJSONObject(i);
				int id = json_game_m.getInt("id");
				String lname = json_game_m.getString("lname");
				GameMenuBean menu = new GameMenuBean();
				menu.setGame_id(id);
				menu.setLname(lname);
				menu.setCateid(owner.cateId);

				owner.menus.add(menu);
				owner.db.save(menu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			owner.handler.sendEmptyMessage(0);
		}
	}
}
