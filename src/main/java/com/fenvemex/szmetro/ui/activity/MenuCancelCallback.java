package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnNoClickListener;

class MenuCancelCallback implements OnNoClickListener {
    final MenuActivity activity;

    MenuCancelCallback(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public void onNoClick() {
        activity.exitApp();
    }
}
