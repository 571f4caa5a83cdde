/*
 * Per-row progress state: the widgets updateProgress writes to and the byte counters it uses to
 * compute speed.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadProgressHolder{
	final DownloadAdapter adapter;
	
	DownloadProgressHolder(DownloadAdapter adapter) {
		this.adapter=adapter;
	}
	
	ProgressBar progressBar;
	TextView speedView;
	TextView sizeView;
	long downloadedBytes=0;
	long lastBytes=0;
	int percent=0;
}
