/*
 * Keeps ConnectService's menu walk going: whether the message list loads or fails, it calls
 * requestNextMenu. The loaded messages are not used here, so a failed request does not stall the
 * remaining menus.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsListCallback;

import java.util.List;

class MessageListCallback implements NewsListCallback
{
    final ConnectService connectService;

    MessageListCallback(ConnectService connectService)
    {
        this.connectService = connectService;
    }

    @Override
    public void onFailure()
    {
        connectService.requestNextMenu();
    }

    @Override
    public void onLoaded(List<MessageBean> messages)
    {
        connectService.requestNextMenu();
    }
}
