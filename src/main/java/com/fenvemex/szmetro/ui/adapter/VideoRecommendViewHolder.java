/*
 * Caches a recommended row's thumbnail and its title, summary and time text views; position is the
 * time text view, not a list index.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class VideoRecommendViewHolder {
	TextView title;
	TextView subtitle;
	NetworkImageView image;
	TextView position;

	final VideoRecommendAdapter adapter;

	public VideoRecommendViewHolder(VideoRecommendAdapter paramVideoRecommendAdapter) {
        this.adapter = paramVideoRecommendAdapter;
    }
}
