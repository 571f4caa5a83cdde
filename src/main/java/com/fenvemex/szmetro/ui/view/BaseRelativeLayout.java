/*
 * RelativeLayout base that keeps its constructor Context in a package-visible field for
 * subclasses.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout {

	Context context;

	public BaseRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}
}
