/*
 * Requests the menu list without parameters and, on success, hands the response to a background
 * MenuSyncThread that merges it into the local database. It also gives that thread its FinalDb and
 * the nextMorder helper for sibling order.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.bean.MenuBean;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class MenuListRequest extends NetRequest {

	final FinalDb finalDb;

	public MenuListRequest(Context context) {
		this.finalDb = FinalDb.create(context); 
		this.context = context;
	}

	/**
	 * 下一菜单的顺序
	 * 
	 * @param fset
	 *            父菜单id
	 * @return 该父菜单下当前最大顺序加1，没有子菜单时为1
	 */
	int nextMorder(int fset) {

		// Rows come with the highest order first, so the head holds the largest morder. For
		// example, children at 1, 2 and 4 give 5, and no children give 1.
		List<MenuBean> listRights = finalDb.findAllByWhere(MenuBean.class,
				"fset==" + fset + " order by morder desc");
		if (listRights.size() > 0) {
			return listRights.get(0).getMorder() + 1;
		}
		return 1;
	}

	@Override
	AjaxParams buildParams() {
		return null;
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
	void onSuccess(JSONObject j) {

		new MenuSyncThread(this, j).start();
	}

	@Override
	String getUrl() {
		return "http://news.example/api/newsinfo/menulist";
	}

	@Override
	void onCancelled() {

	}
}
