/*
 * On any message, passes the owner's menus list to its listener, if one is set.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class GameCateHandler extends Handler {
	final GameCateLoader owner;
	GameCateHandler(GameCateLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(owner.listener!=null){
			owner.listener.onLoaded(owner.menus);
		}
	}
}
