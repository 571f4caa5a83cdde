package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuActionReceiver extends BroadcastReceiver {
    final MenuActivity activity;

    MenuActionReceiver(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        intent.getExtras();
        if ("com.fenvemex.szmetro.main_destroy".equals(s)) {
            activity.unregisterReceiver(activity.statusReceiver);
            activity.statusReceiver = null;
        } else if ("com.fenvemex.szmetro.main_exit".equals(s)) {
            activity.exitApp();
            Intent intent1 = new Intent(activity.context, LoginActivity.class);
            activity.context.startActivity(intent1);
        } else if ("com.fenvemex.szmetro.login_success".equals(s))
            ;
    }
}
