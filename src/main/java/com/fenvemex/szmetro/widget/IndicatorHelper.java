/*
 * Builds indicator images. initImageArray sizes the array, then createIndicatorImage fills each
 * slot, giving index 0 the first resource and every other index the second. wrapInLayout centers
 * any view inside a new LinearLayout with weight 1.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class IndicatorHelper {
	private ArrayList<ImageView> imageViews = null;
	private Context context = null;
	private ImageView[] indicatorArray = null;
	private ImageView currentImage = null;
	private int selectedIndex = 0;

	public IndicatorHelper(Context context) {
		this.context = context;
		imageViews = new ArrayList<ImageView>();
	}

	public View wrapInLayout(View view, int width, int height,
			int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 1.0F);
		layout.setGravity(Gravity.CENTER);
		layout.addView(view, params);
		return layout;
	}

	/**
	 * initImageArray must run first, and an index outside 0..size-1 throws
	 * ArrayIndexOutOfBoundsException. currentImage always holds the image created most recently.
	 */
	public ImageView createIndicatorImage(int index, int resId, int resId2) {
		currentImage = new ImageView(context);
		// -1 is MATCH_PARENT for both width and height.
		currentImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		currentImage.setScaleType(ImageView.ScaleType.CENTER);
		indicatorArray[index] = currentImage;
		if (index == 0)
			indicatorArray[index].setImageResource(resId);
		else
			indicatorArray[index].setImageResource(resId2);
		return indicatorArray[index];
	}

	public void initImageArray(int size) {
		indicatorArray = new ImageView[size];
	}
}
