/*
 * Handles message 0 on the guide screen by leaving it. With no stored user id it opens
 * LoginActivity, otherwise MenuActivity. The guide activity is then finished, so back does not
 * return to it.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.TextUtil;

class GuideHandler extends Handler{
	final GuideActivity activity;
	GuideHandler(GuideActivity activity1){
		activity = activity1;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 0://自动进入
			Intent intent = new Intent();
			String userId = UserPrefs.getUseridNew();
			if(TextUtil.isBlank(userId)){
				intent.setClass(activity, LoginActivity.class);
			}else{
				intent.setClass(activity, MenuActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
			// The slide animation is applied after finish, to this switch of screens.
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_middle_left_in);
			break;
		}
	}
}
