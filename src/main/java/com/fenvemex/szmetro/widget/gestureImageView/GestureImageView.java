package com.fenvemex.szmetro.widget.gestureImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture shown in GestureImagePopup.
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
