/*
 * Callbacks that OverScrollView fires for bottom reached, swipe back, rebound and touch down.
 */
package com.fenvemex.szmetro.widget;

public interface OverScrollListener {

    void onBottomReached();

    void onSwipeBack();

    void onRebound();

    void onTouchDown();
}
