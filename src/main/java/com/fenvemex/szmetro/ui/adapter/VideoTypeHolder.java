package com.fenvemex.szmetro.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches the views of one category row: the category label, the wide cell and three thumbnails. It
 * is stored as the row's tag.
 */
public class VideoTypeHolder {
	final VideoTypeAdapter adapter;

	public VideoTypeHolder(VideoTypeAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout rowLayout;
	TextView categoryView;
	RelativeLayout wideLayout;

	TextView wideTitleView;
	TextView wideSubtitleView;
	TextView wideNumberView;
	NetworkImageView wideThumb;

	TextView firstTitleView;
	TextView firstSubtitleView;
	TextView firstNumberView;
	NetworkImageView firstThumb;

	TextView secondTitleView;
	TextView secondSubtitleView;
	TextView secondNumberView;
	NetworkImageView secondThumb;

	TextView thirdTitleView;
	TextView thirdSubtitleView;
	TextView thirdNumberView;
	NetworkImageView thirdThumb;
}
