package com.fenvemex.szmetro.service;

class NetworkRestoredThread extends Thread
{
    final PushService$ConnectChangeReceiver connectReceiver;

    NetworkRestoredThread(PushService$ConnectChangeReceiver connectReceiver1)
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
