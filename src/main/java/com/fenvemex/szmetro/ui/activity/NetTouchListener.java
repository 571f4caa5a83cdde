package com.fenvemex.szmetro.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class NetTouchListener implements android.view.View.OnTouchListener {
    final NetActivity activity;

    NetTouchListener(NetActivity netactivity) {
        activity = netactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.searchInput.setCursorVisible(false);
        return false;
    }
}
