package com.fenvemex.szmetro.service;

import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.network.FreshLbsCallback;
import com.fenvemex.szmetro.widget.MapView;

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
        for (StationBean bean : MapView.stations) {
            if (MetroAppState.versionName.equals(bean.getStationId())) {
                MetroAppState.channelName = bean.getName();
                break;
            }
        }

        if (MetroAppState.showAd) {
            Intent intent = new Intent("com.fenvemex.szmetro.lbs_update");
            locationTask.connectService.context.sendBroadcast(intent);
        }
    }
}
