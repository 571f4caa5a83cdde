/*
 * Runs AdvertiseService.loadAdvertise on this handler's thread when message code 1 arrives, the
 * code AdvertiseTimerTask sends; any other code is ignored.
 */
package com.fenvemex.szmetro.service;

import android.os.Handler;
import android.os.Message;

class AdvertiseHandler extends Handler
{
    final AdvertiseService advertiseService;

    AdvertiseHandler(AdvertiseService advertService)
    {
        // The no-argument super() binds this handler to the looper of the constructing thread.
        super();
        advertiseService = advertService;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                advertiseService.loadAdvertise();
                return;
        }
    }
}
