/*
 * A scroll view that decides per drag whether it or its inner listView handles vertical moves, by
 * toggling the disallow-intercept flag through listView. While listView is null, it acts as a
 * plain ScrollView.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 内嵌ListView的ScrollView：根据滚动位置决定是否允许拦截ListView的触摸事件
 */
public class InnerScrollView extends ScrollView {

	/**
	 * It must be set by the caller, because nothing here assigns it.
	 */
	public ListView listView;
	int lastTouchY;
	private int scrollOffset = 0;
	int touchThreshold = 10;
	Handler handler = new Handler();

	public InnerScrollView(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * A request made on the list also goes up to its ancestors, so false here blocks this view
	 * from intercepting and true lifts the block.
	 */
	private void disallowParentIntercept(boolean allow) {
		listView.requestDisallowInterceptTouchEvent(!allow);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listView == null) {
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = (int) ev.getY();
			// 禁止父视图拦截ListView的触摸事件
			disallowParentIntercept(false);
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 重新允许父视图拦截ListView的触摸事件
			disallowParentIntercept(true);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = false;
		View contentView = getChildAt(0);
		if (listView != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
			int scrollViewMeasuredHeight = contentView.getMeasuredHeight();
			int scrollHeight = getMeasuredHeight();
			// This is the largest scrollY; with a 1500 px child in a 1000 px view, it is 500.
			int SCROLLY_MAXLIMIT = scrollViewMeasuredHeight - scrollHeight;
			int scrollY = getScrollY();

			int touchY = (int) ev.getY();
			if (lastTouchY < touchY) {// 向下滑动
				if (scrollY <= 0) {
					disallowParentIntercept(true);
					// At the top and dragging down, the event is returned unhandled, and
					// lastTouchY is left unchanged.
					return flag;
				} else {
					disallowParentIntercept(false);
				}
			} else if (lastTouchY > touchY) {// 向上滑动
				if (scrollY >= SCROLLY_MAXLIMIT) {
					disallowParentIntercept(true);
					return flag;
				} else {
					disallowParentIntercept(false);
				}
			}
			lastTouchY = touchY;
		}
		return super.onTouchEvent(ev);
	}
}
