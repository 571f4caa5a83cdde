/*
 * Receives the parsed game category menus, or a failure signal with no details.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.GameMenuBean;

import java.util.ArrayList;

public interface GameCateCallback {
	void onLoaded(ArrayList<GameMenuBean> menus);
	void onFailure();
}
