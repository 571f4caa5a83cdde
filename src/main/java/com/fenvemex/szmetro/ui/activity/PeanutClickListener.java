package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class PeanutClickListener implements android.view.View.OnClickListener {
    final PeanutActivity activity;

    PeanutClickListener(PeanutActivity peanutactivity) {
        activity = peanutactivity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }
}
