package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class MenuClickListener implements android.view.View.OnClickListener {
    final MenuActivity activity;

    MenuClickListener(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public void onClick(View view) {
        activity.installApk();
    }
}
