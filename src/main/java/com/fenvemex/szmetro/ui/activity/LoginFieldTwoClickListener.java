/*
 * Click listener for LoginActivity that makes the code input's cursor visible when tapped, after
 * writing a debug log line when MetroAppState.debug is set.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;

class LoginFieldTwoClickListener implements View.OnClickListener{
	final LoginActivity activity;
	
	LoginFieldTwoClickListener(LoginActivity activity1){
		activity = activity1;
	}
	
	//触屏事件
	@Override
	public void onClick(View view) {
		if (MetroAppState.debug) Logger.debug("test text cursor.LoginActivity.touch");
		activity.codeInput.setCursorVisible(true);
	}
}
