package com.fenvemex.szmetro.widget.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.fenvemex.szmetro.R;

/**
 * Keeps the message detail list on the row being read after its text size changes.
 */
public class PositionHelper {

	private final Context context;

	public PositionHelper(Context context) {
		this.context = context;
	}

	public void refresh() {
		ListView list = (ListView) ((Activity) context).findViewById(R.id.messageDtailList);
		if (list != null) {
			list.setSelection(list.getFirstVisiblePosition());
		}
	}
}
