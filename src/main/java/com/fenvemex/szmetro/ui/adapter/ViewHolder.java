/*
 * Holder shared by the collected-message rows. The text layout fills the title, description,
 * count, thumbnail and icon-strip fields, the image layout fills the three images, image title and
 * subtitle, and both fill the container.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ViewHolder {
	TextView titleView;
	TextView descView;
	TextView countView;
	NetworkImageView thumbnail;
	TextView viewCountView;
	LinearLayout thumbnailContainer;

	RelativeLayout container;
	NetworkImageView image1;
	NetworkImageView image2;
	NetworkImageView image3;
	TextView imageTitleView;
	TextView subtitleView;

	final CollectMessageAdapter adapter;

	public ViewHolder(CollectMessageAdapter collectMessageAdapter) {
		this.adapter = collectMessageAdapter;
	}

}
