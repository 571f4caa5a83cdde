/*
 * Click handler on a MessageItemView card that forwards each tap to the owner's openDetail.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
	final MessageItemView owner;
	MessageClickListener(MessageItemView owner) {
    	this.owner = owner;
    }
	@Override
	public void onClick(View view) {
		owner.openDetail();	
	}
}
