/*
 * Handles a tap on the publish page picture. While the menu-lock preference is set it only shows
 * the menu_locked message; otherwise it starts PublishActivity with a right-in transition.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.PublishActivity;

class PublishClickListener implements View.OnClickListener {

	final AdvertiseAdapter adapter;
	PublishClickListener(AdvertiseAdapter paramadapter) {
		this.adapter = paramadapter;
	}

	@Override
	public void onClick(View paramView) {
		if (UserPrefs.getMenuLock()) {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(
							this.adapter.context2,
							this.adapter.context2
									.getResources().getString(
											R.string.menu_locked), 0).show();
			return;
		} 
			Intent localIntent = new Intent();
			localIntent.setClass(adapter.context2,
					PublishActivity.class);
			// context2 is cast to Activity for the transition, so the adapter must be built with
			// an Activity; any other Context throws ClassCastException here.
			adapter.context2.startActivity(localIntent);
			((Activity) adapter.context2).overridePendingTransition(
					R.anim.activity_right_in, R.anim.activity_start_out);
		}

}
