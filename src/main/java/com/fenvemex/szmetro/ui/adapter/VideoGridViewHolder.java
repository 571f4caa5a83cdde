/*
 * Caches a grid cell's root LinearLayout, number text and status icon; it is stored as the root's
 * tag and lets recycled cells return the root directly.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoGridViewHolder
{
	TextView title;
	LinearLayout layout;
	ImageView icon;

	final VideoGridAdapter adapter;

	public VideoGridViewHolder(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
