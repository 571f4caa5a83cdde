/*
 * Applies the result of uploading a new face image for MemberActivity. On success the returned URL
 * is saved in UserPrefs, a success toast is shown, and the avatar view loads that URL through the
 * shared ImageCacheManager loader; on failure only a failure toast is shown.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.FaceListener;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

class AvatarUploadCallback implements FaceListener {

	final MemberActivity activity;

	AvatarUploadCallback(MemberActivity memberActivity) {
		this.activity = memberActivity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.activity,
				activity.activity.getResources().getString(R.string.pic_alter_failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String paramString) {
		// Saved before the image loads, so the stored URL does not depend on whether the view's
		// load succeeds.
		UserPrefs.setFaceurl(paramString);
		Toast.makeText(activity.activity,
				activity.activity.getResources().getString(R.string.pic_alter_success),
				Toast.LENGTH_SHORT).show();
		// R.drawable.default_avatar is the same image AvatarDeleteCallback restores after a delete.
		activity.avatarImage.setImageUrl(paramString, ImageCacheManager
				.getInstance().getImageLoader(),
				R.drawable.default_avatar, 0, true, 2);
	}
}
