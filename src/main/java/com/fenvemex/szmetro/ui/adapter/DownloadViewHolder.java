/*
 * Widgets of one inflated download row, stored in the row's tag so DownloadAdapter.getView looks
 * them up once per inflation.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class DownloadViewHolder {
	final DownloadAdapter adapter;
	
	public DownloadViewHolder(DownloadAdapter adapter) {
		this.adapter=adapter;
	}
	
	TextView titleView;
	TextView statusView;
	TextView sizeView;
	ProgressBar progressBar;
	NetworkImageView thumb;
	ImageView deleteButton;
}
