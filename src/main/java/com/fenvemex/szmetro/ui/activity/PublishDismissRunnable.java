package com.fenvemex.szmetro.ui.activity;

class PublishDismissRunnable implements Runnable {
    final PublishActivity activity;
    private final int position;

    PublishDismissRunnable(PublishActivity publishactivity, int i) {
        activity = publishactivity;
        position = i;
    }

    @Override
    public void run() {
        activity.radialMenuView.onItemReady(position);
    }
}
