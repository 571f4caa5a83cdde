/*
 * Copies the network callbacks into MetroAppState's force-update flag: onNetOpened sets it to true
 * and onNetClosed sets it to false, and nothing else is read or changed.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.NetModelCallback;

class ConnectStateListener implements NetModelCallback
{
    final ConnectService connectService;

    ConnectStateListener(ConnectService connectService)
    {
        this.connectService = connectService;
    }

    @Override
    public void onNetOpened()
    {
        MetroAppState.setForceUpdate(true);
    }

    @Override
    public void onNetClosed()
    {
        MetroAppState.setForceUpdate(false);
    }
}
