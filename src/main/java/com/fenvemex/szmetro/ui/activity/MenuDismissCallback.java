package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnBackKeyListener;

class MenuDismissCallback implements OnBackKeyListener {
    final MenuActivity activity;

    MenuDismissCallback(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public void onBackKey() {
        activity.exitApp();
    }
}
