/*
 * Forwards every broadcast it receives to ConnectService.handleBroadcast with the context, the
 * intent's action and the intent itself, so all filtering by action happens in that method.
 */
package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectBroadcastReceiver extends BroadcastReceiver
{
    final ConnectService connectService;

    ConnectBroadcastReceiver(ConnectService connectService)
    {
        super();
        this.connectService = connectService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getAction can be null, and the null is passed on unchanged.
        final String action = intent.getAction();
        connectService.handleBroadcast(context, action, intent);
    }
}
