/*
 * A timer tick that starts a FreshLbsLoader with a new LocationUpdateListener on each run. Each
 * listener reaches ConnectService through this task's connectService field.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.FreshLbsLoader;

import java.util.TimerTask;

class LocationUpdateTask extends TimerTask
{
    final ConnectService connectService;

    LocationUpdateTask(ConnectService connectService)
    {
        super();
        this.connectService = connectService;
    }

    @Override
    public void run()
    {
        (new FreshLbsLoader(connectService.context, new LocationUpdateListener(this))).execute();
    }
}
