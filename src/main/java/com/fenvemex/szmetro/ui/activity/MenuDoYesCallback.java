package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnYesClickListener;

class MenuDoYesCallback implements OnYesClickListener {
    final MenuActivity activity;

    MenuDoYesCallback(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public boolean doYes() {
        activity.exitApp();
        return true;
    }
}
