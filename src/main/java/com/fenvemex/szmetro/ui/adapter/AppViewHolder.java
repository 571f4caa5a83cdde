/*
 * Caches the icon and name views of one grid tile; it is stored as the row view's tag so recycled
 * rows skip the view lookups.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class AppViewHolder {
	
	final AppAdapter adapter;

	NetworkImageView iconView;

	TextView nameView;

	public AppViewHolder(AppAdapter adapter) {
		this.adapter = adapter;
	}
}
