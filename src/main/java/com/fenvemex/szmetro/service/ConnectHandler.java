/*
 * Calls ConnectService.requestNextMenu when message code 1 arrives, which LoadMenuThread posts
 * once menus are loaded; other codes are ignored.
 */
package com.fenvemex.szmetro.service;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler
{
    final ConnectService connectService;

    ConnectHandler(ConnectService connectService)
    {
        // The no-argument super() binds this handler to the looper of the thread that constructs
        // it.
        super();
        this.connectService = connectService;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            connectService.requestNextMenu();
            return;
        }
    }
}
