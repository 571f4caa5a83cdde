/*
 * Loads MenuBean rows from ConnectService.db on a background thread. It rebuilds
 * connectService.menus with the fset 0 menus first and the fset 1 menus after, each group ordered
 * by morder, then posts message 1 so ConnectHandler runs requestNextMenu.
 */
package com.fenvemex.szmetro.service;

import android.os.Message;

import com.fenvemex.szmetro.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

class LoadMenuThread extends Thread
{
    final ConnectService connectService;

    LoadMenuThread(ConnectService connectService)
    {
        super();
        this.connectService = connectService;
    }

    @Override
    public void run()
    {
        List menuIsFlash = connectService.db.findAllByWhere(MenuBean.class, "fset==1 order by morder asc");
        List menuNoFlash = connectService.db.findAllByWhere(MenuBean.class, "fset==0 order by morder asc");
        connectService.menus = new ArrayList();
        connectService.menus.addAll(menuNoFlash);
        connectService.menus.addAll(menuIsFlash);
        // With fewer than five menus, menuIndex becomes the last index: three menus give 2 and an
        // empty list gives -1. With five or more it is left as it was.
        if (connectService.menus.size() < 5)
        {
            connectService.menuIndex = connectService.menus.size() - 1;
        }
        Message msg = new Message();
        msg.what = 1;
        connectService.handler.sendMessage(msg);
    }
}
