/*
 * A ListView subclass that only adds the inflation constructor, so it behaves exactly like
 * ListView.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MessageDetailListView extends ListView {

	public MessageDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
