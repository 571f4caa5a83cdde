package com.fenvemex.szmetro.ui.activity;

class MenuFinishRunnable implements Runnable {
    final MenuActivity activity;

    MenuFinishRunnable(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
