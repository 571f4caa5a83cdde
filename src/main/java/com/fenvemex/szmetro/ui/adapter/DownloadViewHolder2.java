/*
 * Holds the views of one download row so that getView looks them up only once per inflated row;
 * DownloadAdapter2 registers its progress bar and status view by package so DownloadReceiver can
 * update them.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.widget.RotateableTextView;

public class DownloadViewHolder2 {
	
	final DownloadAdapter2 adapter;

	NetworkImageView icon;

	RelativeLayout container;

	ProgressBar progressBar;

	TextView nameView;

	TextView summaryView;
	
	/**
	 * Second line of the summary; it holds the text beyond charsPerLine and is empty otherwise.
	 */
	TextView overflowView;

	TextView statusView;
	
	LinearLayout heatLayout;
	
	RotateableTextView scrollText;

	public DownloadViewHolder2(DownloadAdapter2 adapter) {
		this.adapter = adapter;
	}
}
