/*
 * validate returns a boolean check, and onTextConfirmed receives the accepted text.
 */
package com.fenvemex.szmetro.widget;

public abstract interface OnTextValidateListener {
	boolean validate();

	void onTextConfirmed(String text);
}
