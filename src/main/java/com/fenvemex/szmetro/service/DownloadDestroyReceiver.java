/*
 * On the main_destroy action, cancels every FileDownloadRequest in the static
 * DownloadService.download map, empties the map, unregisters the service's receiver and stops the
 * service. Every other action is ignored.
 */
package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.network.FileDownloadRequest;

import java.util.Iterator;
import java.util.Map;

class DownloadDestroyReceiver extends BroadcastReceiver
{
    final DownloadService downloadService;

    DownloadDestroyReceiver(DownloadService downloadService)
    {
        super();
        this.downloadService = downloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.fenvemex.szmetro.main_destroy"))
        {
            Map.Entry entry;
            // cancel sits in the loop's update clause, so each entry is fetched in the body and
            // cancelled before hasNext is checked again; an empty map cancels nothing.
            for (Iterator iterator = DownloadService.download.entrySet().iterator(); iterator.hasNext(); ((FileDownloadRequest)entry.getValue()).cancel())
            {
                entry = (Map.Entry)iterator.next();
            }
            DownloadService.download.clear();

            // downloadService.receiver must still be registered at this point, since Android
            // throws IllegalArgumentException for a receiver that is not.
            downloadService.unregisterReceiver(downloadService.receiver);
            downloadService.stopSelf();
        }
    }
}
