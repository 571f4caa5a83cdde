/*
 * Base popup that keeps the context and a LayoutInflater for subclasses, which inflate their
 * layout into contentView and then pass it to setContentView.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

	public Context context;
	public ViewGroup contentView;
	public LayoutInflater inflater;

	public BasePopupWindow(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

}
