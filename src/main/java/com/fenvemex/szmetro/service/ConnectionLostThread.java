/*
 * Runs PushService.connect on a new thread; PushService.a starts it after the connection is lost
 * while the network is up.
 */
package com.fenvemex.szmetro.service;

class ConnectionLostThread extends Thread
{
    final PushService pushService;

    ConnectionLostThread(PushService pushService1)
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
