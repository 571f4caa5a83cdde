/*
 * Shows the member's avatar full-screen in a zoomable image view, from the URL in the "face"
 * intent extra. With no URL it shows the placeholder instead. Tapping the image closes the screen
 * with an animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.widget.GalleryWidget.TouchImageView;

public class MemberFaceActivity extends BaseActivity {

	Context context;
	
	TouchImageView faceImage;
	
	String faceUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		animationType=0;
		setContentView(R.layout.activity_member_face);
		context=this;
		// Expects the launching intent to carry extras, though the "face" value may be empty.
		faceUrl=this.getIntent().getExtras().getString("face");
		initViews();
		bindListeners();
	}
	
	@Override
	public void initViews() {
		faceImage=(TouchImageView)this.findViewById(R.id.face);
		faceImage.setOnClickListener(new FaceClickListener(this));
		if(!TextUtils.isEmpty(faceUrl)){
			// The MATRIX scale type lets the touch view handle zoom and pan. BitmapLoadCallback is
			// notified when the image finishes loading.
			faceImage.setImageUrl(faceUrl, ImageCacheManager.getInstance().getImageLoader(), R.drawable.placeholder, R.drawable.placeholder, ImageView.ScaleType.MATRIX,new BitmapLoadCallback(this));
		}else{
			faceImage.setImageResource(R.drawable.placeholder);
			// The placeholder is centred, since there is no loaded image to zoom.
			faceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(R.string.title_face));
	}
	
	@Override
	public void bindListeners() {
	}
	
	/** 点击大图关闭 */
	void onFaceClick() {
		finishWithAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context);
	}

}
