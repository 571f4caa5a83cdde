package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class PicsetClickListener implements android.view.View.OnClickListener {
    final PicsetActivity activity;

    PicsetClickListener(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleBars();
    }
}
