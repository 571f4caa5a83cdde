/*
 * Holds a slide-up panel, inflated from R.layout.map_settings, as its only child; the child's
 * vertical scroll offset decides how much of the panel shows. Collapsed, the offset is
 * collapsedHeight minus the child's height, which leaves the top collapsedHeight pixels of content
 * visible at the bottom. Expanded, it is the content container's height minus the child's height.
 * A drag moves the offset directly, and each release animates through the Scroller to the opposite
 * state, with computeScroll applying each step.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;

public class DrawGroup extends ViewGroup {

	private Scroller scroller;
	private static final Interpolator scrollInterpolator = new EaseOutQuartInterpolator();

	private LayoutInflater inflater;

	View contentRoot;
	ViewGroup contentContainer;

	final int scrollDuration = 400;
	boolean expanded = false;
	/**
	 * Given in dp and converted to pixels in the constructor.
	 */
	int collapsedHeight = 100;

	int downScrollY;
	int downTouchY;

	public DrawGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, scrollInterpolator);
		inflater = LayoutInflater.from(context);
		contentRoot = inflater.inflate(R.layout.map_settings, null);
		addView(contentRoot, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentContainer = (ViewGroup) contentRoot
				.findViewById(R.id.content_container);
		// The compound assignment truncates the float product back to int, so at density 1.5 this
		// becomes 150.
		collapsedHeight *= context.getResources().getDisplayMetrics().density;

	}

	public void addLayoutResource(int id) {
		// Children go into content_container, not into the group itself.
		addContentView(inflater.inflate(id, null));
	}

	public void addContentView(View child) {
		contentContainer
				.addView(
						child,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void computeScroll() {
		// Scroller steps move contentRoot, not this group, and postInvalidate asks for the next
		// frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			contentRoot.scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		contentRoot.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// With the group's own size as the child dimension, contentRoot is measured to exactly
		// that width and height, so its height equals the group's.
		int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
		int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
		contentRoot.measure(contentWidthSpec, contentHeightSpec);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Resets to the collapsed offset on every focus change, gained or lost; expanded is not
		// changed.
		contentRoot.scrollTo(0, collapsedHeight - contentRoot.getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		final int y = (int) ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			int[] location = new int[2];
			contentContainer.getLocationOnScreen(location);
			// Subtracting the status bar height turns the screen position into a value compared
			// against this group's event y, treating the group as starting right below the status
			// bar.
			location[1] -= UserPrefs.getScreenStatusHeight();
			System.out.println("kim location[1] = " + location[1]);
			System.out.println("kim event.getY() = " + ev.getY());
			// A down touch above the container is left to the children; everything else is
			// intercepted.
			if (location[1] > y) {
				result = false;
			}
			break;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			int[] location = new int[2];
			contentContainer.getLocationOnScreen(location);
			location[1] -= UserPrefs.getScreenStatusHeight();
			System.out.println("kim location[1] = " + location[1]);
			System.out.println("kim event.getY() = " + event.getY());
			// Returning false for a touch above the container means this group gets no further
			// events of that gesture.
			if (location[1] > y) {
				return false;
			}
			// Stopping a running animation lets the drag start from where the content currently
			// sits.
			scroller.abortAnimation();
			this.downScrollY = contentRoot.getScrollY();
			downTouchY = (int) event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The finger moves the content only while the new offset stays at or below the
			// expanded offset, and drags past it are swallowed. For example, moving up 50 pixels
			// from offset -400 gives -350.
			if (this.downScrollY + (downTouchY - y) <= contentContainer.getHeight()
					- contentRoot.getHeight()) {
				contentRoot.scrollTo(0, downTouchY - y + this.downScrollY);
				postInvalidate();
				break;
			}

			return true;
		case MotionEvent.ACTION_UP:
			System.out.println("kim up ");
			int currentY = contentRoot.getScrollY();
			int to;
			// The release always goes to the other state, however far the finger moved.
			if (!expanded) {
				to = contentContainer.getHeight() - contentRoot.getHeight();
			} else {
				to = collapsedHeight - contentRoot.getHeight();
			}
			// The distance passed is the target minus currentY; from -300 toward a collapsed
			// target of -600 it is -300.
			scroller.startScroll(0, currentY, 0, -(currentY - to),
					scrollDuration);
			expanded = expanded ? false : true;
			postInvalidate();
		}
		return super.onTouchEvent(event);

	}
}
