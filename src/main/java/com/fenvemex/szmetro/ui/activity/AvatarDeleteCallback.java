/*
 * Applies the result of deleting the member's face image. On success the avatar view goes back to
 * the default drawable stretched with FIT_XY, the saved face URL is set to an empty string, and a
 * toast confirms; on failure only a retry toast is shown.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.DeleteFaceCallback;
import com.fenvemex.szmetro.store.database.UserPrefs;

class AvatarDeleteCallback implements DeleteFaceCallback {

	final MemberActivity activity;

	AvatarDeleteCallback(MemberActivity memberActivity) {
		this.activity = memberActivity;
	}

	@Override
	public void onSuccess() {
		activity.avatarImage.setImageResource(R.drawable.default_avatar);
		activity.avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
		UserPrefs.setFaceurl("");
		Toast.makeText(activity.activity, "删除图像成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.activity, "删除图像失败，请重试", Toast.LENGTH_SHORT).show();
	}
}
