/*
 * Full-screen popup built from gesture_image_popup whose GestureImageView starts invisible. All
 * setup runs in initView, which relies on the inflater that the BasePopupWindow constructor sets.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.widget.gestureImageView.GestureImageView;

public class GestureImagePopup extends BasePopupWindow {

	private GestureImageView imageView;

	public GestureImagePopup(Context context) {
		super(context);
		this.initView(context);
	}

	private void initView(Context context) {
		this.contentView = (ViewGroup) inflater.inflate(R.layout.gesture_image_popup, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.blue_panel_bg_shape));

		this.imageView = (GestureImageView) contentView
				.findViewById(R.id.target_image);
		// Nothing in this class makes the image visible again, so callers must do it.
		this.imageView.setVisibility(View.INVISIBLE);
	}

}
