/*
 * A video view that fills the space its parent grants, ignoring the video's own aspect ratio.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Custom VideoView to match parent
 */
public class IVideoView extends VideoView {

    public IVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 when UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
