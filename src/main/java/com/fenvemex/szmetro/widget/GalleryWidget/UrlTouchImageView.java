package com.fenvemex.szmetro.widget.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.w;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

/**
 * A gallery page: a zoomable picture loaded from a url, with a spinner until it arrives.
 */
public class UrlTouchImageView extends RelativeLayout {

	private final TouchImageView imageView;
	private final ProgressBar progressBar;

	public UrlTouchImageView(Context context) {
		super(context);
		imageView = new TouchImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(progressBar, params);
	}

	public TouchImageView getImageView() {
		return imageView;
	}

	/**
	 * Loads url into the picture; listener hears when it has arrived, and a tap on the picture goes
	 * to clickListener.
	 */
	public void setUrl(String url, final ImageLoadListener listener, View.OnClickListener clickListener) {
		imageView.setOnClickListener(clickListener);
		imageView.zoomTo(1f);
		progressBar.setVisibility(View.VISIBLE);
		imageView.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader(), 0,
				R.drawable.default_iamge, ImageView.ScaleType.FIT_CENTER, new w() {
					@Override
					public void a(Bitmap bitmap) {
						progressBar.setVisibility(View.GONE);
						if (bitmap != null && listener != null) {
							listener.onImageLoaded();
						}
					}
				});
	}
}
