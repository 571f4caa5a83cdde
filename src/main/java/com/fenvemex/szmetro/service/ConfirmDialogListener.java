/*
 * An OnYesClickListener for ConnectService whose doYes only returns true; it changes no state, and
 * the stored connectService is never read here.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.widget.OnYesClickListener;

class ConfirmDialogListener implements OnYesClickListener
{
    final ConnectService connectService;

    ConfirmDialogListener(ConnectService connectService)
    {
        super();
        this.connectService = connectService;
    }

    @Override
    public boolean doYes()
    {
        return true;
    }
}
