/*
 * Runs PushService.connect on a new thread when onStart receives the start action, keeping that
 * call off the main thread.
 */
package com.fenvemex.szmetro.service;

class StartConnectThread extends Thread
{
    final PushService pushService;

    StartConnectThread(PushService pushService1)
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
