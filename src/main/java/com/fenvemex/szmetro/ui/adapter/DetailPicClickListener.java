/*
 * Created by MessageDetailAdapter for one detail item. On a click it opens DetailPicActivity for a
 * result, with request code 0. The extras carry the adapter's sourceId as the title and its
 * relatedKeys as the images, plus the item's value1 as the url and its value as the content. The
 * adapter's context is cast to MessageDetailActivity, so any other context throws
 * ClassCastException.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.ui.activity.DetailPicActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;

class DetailPicClickListener implements View.OnClickListener {
	
	/**
	 * Opens a new window to display the picture of this detail item.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(((MessageDetailActivity)owner.context), DetailPicActivity.class);
		intent.putExtra("title", owner.sourceId);
		intent
				.putExtra("imgs", owner.relatedKeys);
		intent.putExtra("url", detail.getValue1());
		intent.putExtra("content", detail.getValue());
		((Activity) (owner.context)).startActivityForResult(
				intent, 0);
		((Activity) (owner.context)).overridePendingTransition(
				R.anim.activity_right_in, R.anim.activity_start_out);
	}
	
	/**
	 * the listener for message detail item.
	 */
	DetailPicClickListener(MessageDetailAdapter MessageDetailAdapter,
			MessageDetailBean detail) {
		this.owner = MessageDetailAdapter;
		this.detail = detail;
	}

	final MessageDetailAdapter owner;
	private final MessageDetailBean detail;

}
