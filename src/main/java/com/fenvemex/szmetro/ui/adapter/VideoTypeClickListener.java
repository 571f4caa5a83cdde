/*
 * Opens VideoTypeActivity when a category row is tapped. The field named videoId holds the
 * category id that VideoTypeAdapter passes in. It is sent as the cate extra with the category name
 * as title, and the screen is started from the adapter's context.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.ui.activity.VideoTypeActivity;

class VideoTypeClickListener implements View.OnClickListener {

	private final int videoId;
	private final String title;
	
	final VideoTypeAdapter adapter;
	
	VideoTypeClickListener(VideoTypeAdapter adapter, int videoId, String title) {
		this.adapter=adapter;
		this.videoId = videoId;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, VideoTypeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("cate", videoId);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
