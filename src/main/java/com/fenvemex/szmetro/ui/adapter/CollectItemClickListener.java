/*
 * Click handler for a collected row's container. It plays collect_item_animation on the whole row
 * view and attaches an end listener carrying the same row position, so the adapter's callback
 * learns which row finished animating.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class CollectItemClickListener implements View.OnClickListener {
	private final int position;
	private final View itemView;
	final CollectMessageAdapter adapter;

	CollectItemClickListener(CollectMessageAdapter collectMessageAdapter,
			View convertView, int position) {
		this.adapter = collectMessageAdapter;
		this.itemView = convertView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Animation anim = AnimationUtils.loadAnimation(adapter.context,
				R.anim.collect_item_animation);
		itemView.startAnimation(anim);
		anim.setAnimationListener(new AnimationEndListener(this, position));

	}

}
