/*
 * A timer tick that posts message 1 to AdvertiseService.handler, so loadAdvertise runs on that
 * handler's thread rather than the Timer thread.
 */
package com.fenvemex.szmetro.service;

import java.util.TimerTask;

class AdvertiseTimerTask extends TimerTask
{
    final AdvertiseService advertiseService;

    AdvertiseTimerTask(AdvertiseService service)
    {
        super();
        advertiseService = service;
    }

    @Override
    public void run()
    {
        advertiseService.handler.sendEmptyMessage(1);
    }
}
