/*
 * Runs PushService.sendPing on a new thread; onStart starts one for each keep-alive alarm intent.
 */
package com.fenvemex.szmetro.service;

class KeepAliveThread extends Thread
{
    final PushService pushService;

    KeepAliveThread(PushService pushService1)
    {
        super();
        pushService = pushService1;
    }

    @Override
    public void run()
    {
        pushService.sendPing();
    }
}
