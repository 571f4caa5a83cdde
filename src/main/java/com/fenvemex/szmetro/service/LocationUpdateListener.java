package com.fenvemex.szmetro.service;

import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.network.FreshLbsCallback;

class LocationUpdateListener implements FreshLbsCallback
{
    final LocationUpdateTask locationTask;

    LocationUpdateListener(LocationUpdateTask locationTask)
    {
        this.locationTask = locationTask;
    }

    @Override
    public void onDone()
    {
    }

    @Override
    public void onSite(int site)
    {
        StationBean bean = locationTask.connectService.stationMap.get(MetroAppState.versionName);
        if (bean != null) {
            MetroAppState.channelName = bean.getName();
        }

        if (MetroAppState.showAd) {
            Intent intent = new Intent("com.fenvemex.szmetro.lbs_update");
            locationTask.connectService.context.sendBroadcast(intent);
        }
    }
}
