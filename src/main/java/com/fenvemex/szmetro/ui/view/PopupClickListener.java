/*
 * Opens the SettingsView popup, whose confirm runs LogoutListener, at the bottom of the clicked
 * view's window with no offset.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.Gravity;
import android.view.View;

class PopupClickListener implements View.OnClickListener {
	final SettingsView owner;
	PopupClickListener(SettingsView owner) {
    	this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
