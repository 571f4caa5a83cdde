/*
 * Widgets of one VideoAdapter row, kept in the row's tag for reuse.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class VideoViewHolder{
	final VideoAdapter adapter;
	
	public VideoViewHolder(VideoAdapter adapter) {
		this.adapter=adapter;
	}
	
	TextView titleView;
	TextView subtitleView;
	TextView numberView;
	NetworkImageView thumb;
}
