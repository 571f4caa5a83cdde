/*
 * Opens VideoCollectActivity from the video home screen with the forward slide animations.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.activity.VideoCollectActivity;

class CollectClickListener implements android.view.View.OnClickListener {
	final VideoHomeView owner;

	CollectClickListener(VideoHomeView homeView) {
		owner = homeView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, VideoCollectActivity.class);
		// overridePendingTransition comes right after startActivity because Android applies it to
		// the transition just started; the cast needs the owner's context to be an Activity.
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(R.anim.forward_in, R.anim.forward_out);
	}
}
