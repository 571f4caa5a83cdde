/*
 * Merges a menu list response into the local MenuBean table on its own thread, then broadcasts
 * menu_update. Server entries are inserted or re-homed by menu id, and local rows whose id is
 * absent from the response are deleted. Top-level entries are numbered 1, 2, 3 in response order,
 * while child order comes from the owner's nextMorder, which sees rows saved earlier in the same
 * pass.
 */
package com.fenvemex.szmetro.network;

import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.MenuBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuSyncThread extends Thread {
	final MenuListRequest owner;
	private final JSONObject j;

	MenuSyncThread(MenuListRequest mMenuListRequest, JSONObject j) {

		this.owner = mMenuListRequest;
		this.j = j;
	}

	public void run() {
		try {
			String strJsone = j.getString("datalist");
			// The unread count is set before any database work, so it changes even if the list
			// later fails to parse.
			MetroAppState.unreadCount = j.getInt("cnum");

			Map<Integer, MenuBean> mapMenuLocal = new HashMap<Integer, MenuBean>();
			Map<Integer, MenuBean> mapMenu = new HashMap<Integer, MenuBean>();
			List<MenuBean> listRights = owner.finalDb
					.findAll(MenuBean.class);
			for (final MenuBean rights : listRights) {
				mapMenuLocal.put(rights.getMenu_id(), rights);
			}

			JSONArray mJSONArray = new JSONArray(strJsone);
			int topOrder = 1;

			for (int i = 0; i < mJSONArray.length(); ++i) {

				JSONObject mJSonObject = mJSONArray.getJSONObject(i);
				int menuID = mJSonObject.getInt("id");
				String lname = mJSonObject.getString("lname");
				int fset = mJSonObject.getInt("fset");
				int cpage = mJSonObject.getInt("cpage");

				MenuBean item = new MenuBean();
				item.setMenu_id(menuID);
				item.setLname(lname);
				item.setFset(fset);
				item.setCpage(cpage);

				mapMenu.put(menuID, item);
				if (mapMenuLocal.get(menuID) != null) { // 存在
					MenuBean itemLocal = mapMenuLocal.get(menuID);
					int fmenu = item.getFset();
					int fmenuLocal = itemLocal.getFset();

					// An existing row changes only when it is or becomes top level; a child that
					// stays a child keeps its stored parent, order and name. For example, local
					// fset 0 with server fset 3 gives fset 3 and morder nextMorder(3).
					if (fmenu == 0 || fmenuLocal == 0) {
						itemLocal.setFset(fmenu);
						if (fmenu == 0) { // 顶级菜单
							itemLocal.setMorder(topOrder);
							topOrder++;
						} else { // 二级菜单
							itemLocal.setMorder(owner.nextMorder(itemLocal
									.getFset()));
						}

						owner.finalDb
								.update(itemLocal);
					}
				} else { // 不存在，插入

					if (item.getFset() == 0) {

						item.setMorder(topOrder);
						topOrder++;

						owner.finalDb
								.save(item);
					} else {

						item.setMorder(owner.nextMorder(item.getFset()));
						owner.finalDb
								.save(item);
					}
				}
			}

			for (final MenuBean rights : listRights) {
				if (mapMenu.get(rights.getMenu_id()) != null) { // 存在

				} else {
					owner.finalDb
							.delete(rights);
				}
			}

			// 通知菜单更新
			Intent mIntent = new Intent();
			mIntent.setAction("menu_update");
			owner.context.sendBroadcast(mIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
