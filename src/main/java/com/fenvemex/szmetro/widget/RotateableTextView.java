/*
 * TextView that draws its text turned 45 degrees counter-clockwise about the point one third
 * across and one third down. Measuring is left to TextView, so the box is sized for unrotated
 * text.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateableTextView extends TextView {

    public RotateableTextView(Context context) {
        super(context);
    }

    public RotateableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateableTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-45, getMeasuredWidth() /3, getMeasuredHeight() / 3);
        super.onDraw(canvas);
    };

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
