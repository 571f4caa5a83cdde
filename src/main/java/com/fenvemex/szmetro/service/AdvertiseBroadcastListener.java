/*
 * On failure of the string request it is handed to, broadcasts the ADVERTISE_RECEIVER action
 * through AdvertiseService; a success sends nothing.
 */
package com.fenvemex.szmetro.service;

import android.content.Intent;

import com.fenvemex.szmetro.network.StringCallback;

class AdvertiseBroadcastListener implements StringCallback
{
    final AdvertiseService advertiseService;

    AdvertiseBroadcastListener(AdvertiseService advertiseService)
    {
        this.advertiseService = advertiseService;
    }

    @Override
    public void onFailure()
    {
        Intent intent = new Intent();
        intent.setAction("com.fenvemex.szmetro.ADVERTISE_RECEIVER");
        advertiseService.sendBroadcast(intent);
    }

    /**
     * A successful result is dropped, so listeners for that action hear only about failures.
     */
    @Override
    public void onSuccess(String s)
    {
    }
}
