/*
 * A timer tick that calls connectService.networkMonitor.runStateMachine directly, so each
 * state-machine step runs on the Timer's own thread rather than the main thread.
 */
package com.fenvemex.szmetro.service;

import java.util.TimerTask;

class ConnectTimerTask extends TimerTask
{
    final ConnectService connectService;

    ConnectTimerTask(ConnectService connectService)
    {
        super();
        this.connectService = connectService;
    }

    @Override
    public void run()
    {
        connectService.networkMonitor.runStateMachine();
    }
}
