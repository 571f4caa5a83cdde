package com.fenvemex.szmetro.widget.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image that zooms with two fingers (up to MAX_SCALE), pans while zoomed, returns to its
 * normal size on a double tap and reports single taps as clicks.
 */
public class TouchImageView extends NetworkImageView {

	private static final float MAX_SCALE = 3f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(1f);
				return true;
			}
		});
	}

	public boolean isZoomed() {
		return getScaleX() > 1f;
	}

	void zoomTo(float scale) {
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		setScaleX(scale);
		setScaleY(scale);
		panBy(0, 0);
	}

	/**
	 * Moves the zoomed picture, keeping its edges outside the view's bounds.
	 */
	private void panBy(float dx, float dy) {
		float maxX = getWidth() * (getScaleX() - 1) / 2;
		float maxY = getHeight() * (getScaleY() - 1) / 2;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		// Raw coordinates, because the view's own coordinates move with its translation.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
				&& event.getPointerCount() == 1 && isZoomed()) {
			panBy(event.getRawX() - lastX, event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
