package com.fenvemex.szmetro.main;

import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;

import java.util.TimerTask;

class WifiCloseTask extends TimerTask {
    final MyApp owner;

    WifiCloseTask(MyApp app) {
        owner = app;
    }

    @Override
    public void run() {

        Intent i = new Intent();
        i.setAction("com.fenvemex.szmetro.close_scan_my_wifi_timer");

        owner.sendBroadcast(i);

        Logger.debug("test ap switch.....send broadcast to close timer");

        MetroAppState.setLoggedIn(false);
        MetroAppState.setForceUpdate(false);
    }
}
