/*
 * ListView that drops every ACTION_MOVE so it never scrolls itself by dragging, while down, up and
 * other events still reach ListView for taps and selection.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 防冲突listview，不处理move事件。
 * 
 */
public class NotScrollListview extends ListView {

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理move事件。
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return false;
        return super.onTouchEvent(ev);
    }

    public NotScrollListview(Context context) {
        super(context);
    }

    public NotScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
