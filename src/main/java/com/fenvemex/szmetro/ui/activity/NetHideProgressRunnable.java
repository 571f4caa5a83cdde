package com.fenvemex.szmetro.ui.activity;

class NetHideProgressRunnable implements Runnable {
    final NetActivity activity;

    NetHideProgressRunnable(NetActivity netactivity) {
        activity = netactivity;
    }

    @Override
    public void run() {
        activity.footerView.setVisibility(8);
    }
}
