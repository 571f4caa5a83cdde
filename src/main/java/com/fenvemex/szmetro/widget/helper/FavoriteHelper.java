package com.fenvemex.szmetro.widget.helper;

import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.R;

/**
 * Tells the user that an item was added to or removed from the favourites.
 */
public class FavoriteHelper {

	private final Context context;

	public FavoriteHelper(Context context) {
		this.context = context;
	}

	public void showCollected() {
		Toast.makeText(context, R.string.collect_success, Toast.LENGTH_SHORT).show();
	}

	public void showUncollected() {
		Toast.makeText(context, R.string.collect_cancel, Toast.LENGTH_SHORT).show();
	}
}
