/*
 * Runs PushService.connect on a new thread, reaching the service through
 * ConnectChangeReceiver.pushService, so the receiver does not have to call connect on its own
 * thread.
 */
package com.fenvemex.szmetro.service;

class NetworkRestoredThread extends Thread
{
    final ConnectChangeReceiver connectReceiver;

    NetworkRestoredThread(ConnectChangeReceiver connectReceiver1)
    {
        super();
        connectReceiver = connectReceiver1;
    }

    @Override
    public void run()
    {
        connectReceiver.pushService.connect();
    }
}
