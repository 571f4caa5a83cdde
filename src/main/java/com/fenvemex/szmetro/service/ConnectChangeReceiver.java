/*
 * Handles two broadcasts for a PushService: when connectivity returns it starts a
 * NetworkRestoredThread, when connectivity drops with a client present it stops keep-alive and
 * reconnect, and after login it subscribes to a guest topic and then a per-user topic.
 */
package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvemex.szmetro.store.database.UserPrefs;

public class ConnectChangeReceiver extends BroadcastReceiver
{
    final PushService pushService;

    public ConnectChangeReceiver(PushService pushService1)
    {
        super();
        pushService = pushService1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing network-info extra counts as disconnected.
            boolean isConnected = info != null && info.isConnected();

            if (isConnected) {
                Thread cmd = new NetworkRestoredThread(this);
                cmd.start();
            } else if (pushService.mqttClient != null) {
                // Runs only when the MQTT client already exists.
                pushService.cancelKeepAlive();
                pushService.cancelReconnect();
            }
        } else if (action.equals("com.fenvemex.szmetro.login_success")) {
            // In MQTT, '+' matches one topic level and '#' all deeper levels, so user id 42 gives
            // nfyg/mywifi/+/42/#.
            String selfTopic = "nfyg/mywifi/+/" + UserPrefs.getUseridNew() + "/#";
            try {
                pushService.subscribe("nfyg/mywifi/+/guest/#");
                PushService.accessSubscribeWithQos(pushService, selfTopic);   // 订阅个人的
            } catch (com.a.a.n e) {
                e.printStackTrace();
            }
        }
    }
}
