/*
 * Opens a video on tap through VideoTypeAdapter.startVideoActivity, guarded by the shared static
 * flag clicked. The first tap sets the flag and sends a SetPointsRequest for the video, and later
 * taps do nothing while the flag stays set.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.View;

import com.fenvemex.szmetro.network.SetPointsRequest;

class VideoClickListener implements View.OnClickListener {

	private final int videoId;
	private final String title;
	private final Context context;
	private final int cate;
	
	VideoClickListener(Context context, int videoId, String title, int cate) {
		this.context = context;
		this.videoId = videoId;
		this.title = title;
		this.cate = cate;
	}

	@Override
	public void onClick(View v) {
		if (!VideoTypeAdapter.clicked) {
			VideoTypeAdapter.clicked=true;
			new SetPointsRequest(context, 6, videoId,null).send();
			VideoTypeAdapter.startVideoActivity(context,title,cate,videoId);
		}
		
	}
	
}
