/*
 * Runs PushService.connect on a new thread; onStart starts it for a reconnect alarm only while the
 * network is connected.
 */
package com.fenvemex.szmetro.service;

class ReconnectThread extends Thread
{
    final PushService pushService;

    ReconnectThread(PushService pushService1)
    {
        super();
        pushService = pushService1;
    }

    @Override
    public void run()
    {
        pushService.connect();
    }
}
