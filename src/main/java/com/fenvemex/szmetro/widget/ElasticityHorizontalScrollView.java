/*
 * Adds a rubber-band pull at a horizontal scroller's ends: when its own scroll sits at an edge,
 * drags shift the first child's scroll offset by a damped amount, and lifting the finger passes
 * that offset to a handler for the return. handleTouch runs before normal scrolling, and only if a
 * child was found at inflate.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import com.fenvemex.szmetro.util.DisplayUtil;

public class ElasticityHorizontalScrollView extends HorizontalScrollView{
	/**
	 * The context
	 */
	protected Context context;

	private float lastTouchX;
	/** 弹性滑动允许的最大偏移距离 */
	private static int scrollThreshold;

	/** 松手回弹开始时内容View的滚动偏移 */
	int releaseScrollX = 0;

	View contentView;

	boolean isBouncing = false;

	int returnStep = 0;

	private Handler handler = new ElasticScrollHandler(this);

	public ElasticityHorizontalScrollView(Context context) {
		super(context);
		this.initialize(context);
	}

	public ElasticityHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize(context);
	}

	public ElasticityHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		// scrollThreshold is static, so all instances share the value set by the last one
		// initialised.
		scrollThreshold = DisplayUtil.dpToPx(100.0F, DisplayUtil.getDensity(context));
		// Mode 2 is OVER_SCROLL_NEVER, which turns off the platform edge glow so only this pull
		// shows.
		setOverScrollMode(2);
	}

	private void handleTouch(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				float curTouchX = event.getX();
				// The value is positive when the finger moves left, and the 0.3 damping turns a 20
				// px move into a 6 px shift.
				int deltaX = (int) (lastTouchX - curTouchX);
				lastTouchX = curTouchX;
				if (isAtEdge()) {
					int scrollX = contentView.getScrollX();
					// 限制弹性滑动的范围
					if (scrollX < scrollThreshold && scrollX > -scrollThreshold) {
						// Moves apply only while the child offset is strictly inside the threshold
						// on either side, so once it reaches the bound, further moves are dropped.
						contentView.scrollBy((int) (deltaX * 0.3f), 0);
						isBouncing = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (contentView.getScrollX() != 0) {
					isBouncing = true;
					startBounceBack();
				}
				break;
		}
	}

	/** 用于判断HorizontalScrollView是否已经滑动到边缘 */
	private boolean isAtEdge() {
		boolean stopLeft = false;
		boolean stopRight = false;
		// If the child is narrower than this view, the offset is negative, so only the left test
		// can match.
		int offset = contentView.getMeasuredWidth() - getWidth();
		int scrollX = getScrollX();
		if (scrollX == 0) {
			stopLeft = true;
		} else if (scrollX == offset) {
			stopRight = true;
		}
		return stopLeft || stopRight;
	}

	private void startBounceBack() {
		releaseScrollX = contentView.getScrollX();
		// Integer division: a release at 45 px gives a step of 4, and anything under 10 px gives
		// a step of 1 toward rest.
		returnStep = releaseScrollX / 10;
		if (returnStep == 0) {
			// For a release at -7 px, integer division gives 0, and signum makes the step -1.
			returnStep = Integer.signum(releaseScrollX);
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onFinishInflate() {
		if (this.getChildCount() > 0) {
			contentView = this.getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A child can take DOWN before onTouchEvent sees it, so the start X is recorded here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchX = event.getX();
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.contentView == null) {
			return super.onTouchEvent(event);
		}
		handleTouch(event);
		return super.onTouchEvent(event);
	}
}
