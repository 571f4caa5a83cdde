package com.android.volley.toolbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class NetworkImageView extends ImageView {
	private Context mContext;
    /** The URL of the network image to load */
    String imageUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int defaultImageResId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    int errorImageResId;

    /** Local copy of the ImageLoader. */
    private l imageLoader;

    /** Current ImageContainer. (either in-flight or finished) */
    private ImageLoader.ImageContainer imageContainer;

    public NetworkImageView(Context context) {
        this(context, null);
        mContext = context;
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Sets the default image resource ID to be shown while no network image is loaded.
     *
     * @param defaultImage The resource ID of the placeholder image, or 0 for none.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }
    
    /**
     * A resource ID of 0 means no placeholder, so the view is emptied instead.
     */
    private void setDefaultImageOrNull() {
        if (defaultImageResId != 0) {
        	// Only the placeholder path changes the scale type here; the null-bitmap branch leaves
        	// it as it was.
        	setScaleType(ImageView.ScaleType.CENTER);
            setImageResource(defaultImageResId);
        }
        else {
            setImageBitmap(null);
        }
    }

    public void setImageUrl(String url, l imageLoader, int defaultImage, int errorImage) {
    	this.defaultImageResId = defaultImage;
        this.errorImageResId = errorImage;
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false, ScaleType.FIT_XY, false, null, 0);
    }
    public void setImageUrl(String url, l imageLoader, int defaultImage, int errorImage, ScaleType scaleType, w listener) {
    	this.defaultImageResId = defaultImage;
        this.errorImageResId = errorImage;
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false, scaleType, false, listener, 0);
    }
    public void setImageUrl(String url, l imageLoader, int defaultImage, int errorImage, ScaleType scaleType, boolean animate, w listener) {
    	this.defaultImageResId = defaultImage;
        this.errorImageResId = errorImage;
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false, scaleType, animate, listener, 0);
    }
    public void setImageUrl(String url, l imageLoader, int defaultImage, int errorImage, boolean animate) {
    	this.defaultImageResId = defaultImage;
        this.errorImageResId = errorImage;
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false, ScaleType.FIT_XY, animate, null, 0);
    }
    /**
     * Only this overload passes a nonzero maxWidth; the others pass 0.
     */
    public void setImageUrl(String url, l imageLoader, int defaultImage, int errorImage, boolean animate, int maxWidth) {
    	this.defaultImageResId = defaultImage;
        this.errorImageResId = errorImage;
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false, ScaleType.FIT_XY, animate, null, maxWidth);
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     *
     * @param resId The resource ID of the image to be used as an error.
     */
    public void setErrorImageResId(int resId) {
        errorImageResId = resId;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass, final ScaleType scaleType, 
    		final boolean animate, final w listener, final int maxWidth) {
        // if the URL to be loaded in this view is empty, cancel any old requests.
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty or null URL drops the container, so a later non-empty URL always starts a
            // fresh load instead of matching an old one.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // A matching URL starts no new request; a given listener gets imageContainer.getBitmap() at
            // once.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
            	// if the request is from the same URL, return.
            	if (listener != null) {
					listener.a(imageContainer.getBitmap());
				}
                return;
            } else { // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                setDefaultImageOrNull();
                // This broadcast goes out whenever an earlier container had a URL that differs
                // from the new one, and it carries the new URL with success false.
                sendErrorBroadcast(imageUrl, false);
            }
        }
        
        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
		imageContainer = imageLoader.a(this,
				imageUrl, new u(
						this, listener, isInLayoutPass, scaleType,
						maxWidth, animate));
    }
    
    private final void sendErrorBroadcast(String url, boolean success) {
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Receivers read the keys "time" (milliseconds since the epoch), "url" and "success", so
        // renaming any of them changes what listeners of this action see.
        bundle.putLong("time",System.currentTimeMillis());
        bundle.putString("url", url);
        bundle.putBoolean("success", success);
        intent.putExtras(bundle);
		intent.setAction("com.fenvemex.szmetro.network_error_broadcast_msg");
		// mContext is set in the three-argument constructor, which the other two chain to, so it
		// is assigned before any load can reach this call.
		mContext.sendBroadcast(intent);
	}

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout passes reload with the view's current scale type, no animation, no listener and
        // width 0, so after a detach a new layout restarts the request for the same URL.
        loadImageIfNecessary(true, getScaleType(), false, null, 0);
    }
}
