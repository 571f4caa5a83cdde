/*
 * SeekBar turned upright, with its minimum at the bottom. It measures, sizes and draws as a
 * horizontal bar with width and height swapped and the canvas rotated. It maps touch y to progress
 * itself instead of passing events to the superclass. Every progress change re-applies the swapped
 * size through onSizeChanged so the superclass refreshes its drawing geometry.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * 竖向SeekBar
 */
public class VerticalSeekBar extends SeekBar {

    private boolean dragging;
    /**
     * Added to progress only for touches that fall inside the track.
     */
    float touchOffset;

    private int touchSlop;
    private float touchDownY;

    private boolean dragLocked = false;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setProgressFromTouch(MotionEvent event) {
        float offset = 0;
        float progress;
        final int height = getHeight();
        final int top = getPaddingTop();
        final int bottom = getPaddingBottom();
        // available is the track length between the paddings.
        final int available = height - top - bottom;
        int y = (int) event.getY();
        // Below the bottom padding gives 0 and above the top padding gives the maximum; inside, a
        // height of 220 with 10 px paddings gives available 200, and y 60 gives (200 - 60 + 10) /
        // 200 = 0.75, so 75 of max 100.
        if (y > height - bottom) {
            progress = 0;
        } else if (y < top) {
            progress = 1;
        } else {
            progress = (float) (available - y + top) / available;
            offset = touchOffset;
        }
        setProgress((int) (offset + progress * getMax()));
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public boolean isDragLocked() {
        return dragLocked;
    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }


    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 turns the horizontal drawing upward, and translating by -height moves it
        // back into view, so its left end lands at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result, so a tall slot yields a long
        // horizontal bar.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass sees the size swapped to match the rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With drag locked, a down event only records its y; dragging starts in MOVE once
                // the finger travels past touchSlop.
                if (isDragLocked()) {
                    touchDownY = event.getY();
                    break;
                }

                setPressed(true);
                invalidate();
                startDragging();
                setProgressFromTouch(event);
                // Stops parents such as scroll views from taking over the gesture.
                disallowParentIntercept();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgressFromTouch(event);
                } else {
                    final float y = event.getY();
                    if (Math.abs(y - touchDownY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDragging();
                        setProgressFromTouch(event);
                        disallowParentIntercept();
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setProgressFromTouch(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    // A tap with no drag still sets progress, entering and leaving the dragging
                    // state around the update.
                    startDragging();
                    setProgressFromTouch(event);
                    stopDragging();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
        }
        // Every event is consumed while the bar is enabled; a disabled bar returns false.
        return true;
    }

    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs after every set, including those from touch, so the swapped geometry stays current.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
