/*
 * Tracks one app download for DownloadService. Progress callbacks are throttled into
 * DOWNLOAD_RECEIVER broadcasts, and the percent is also copied onto the matching AppBean in
 * MetroAppState.installedApps. On finish the request leaves the static DownloadService.download
 * map, DOWNLOAD_COMPLETE is broadcast and a SetPointsRequest with code 3 and the task id is
 * executed; on error the entry is removed and DOWNLOAD_PAUSE is broadcast. downloadKey must be the
 * key the request was stored under in that map, or its entry stays behind.
 */
package com.fenvemex.szmetro.service;

import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.DownloadListener;
import com.fenvemex.szmetro.network.FileDownloadRequest;
import com.fenvemex.szmetro.network.SetPointsRequest;

import java.util.ArrayList;
import java.util.Iterator;

class AppDownloadListener implements DownloadListener
{
    final DownloadService downloadService;
    private final FileDownloadRequest downloadTask;
    private final String appPackage;
    private final String downloadKey;
    private final int taskId;
    int lastPercent;

    AppDownloadListener(DownloadService downloadService, FileDownloadRequest downloadTask, String appPackage, String downloadKey, int taskId)
    {
        this.downloadService = downloadService;
        this.downloadTask = downloadTask;
        this.appPackage = appPackage;
        this.downloadKey = downloadKey;
        this.taskId = taskId;
        lastPercent = 0;
    }

    @Override
    public void onProgress(long total, long progress, int percent)
    {
        Intent intent = new Intent();
        // The percent is recomputed from the byte counts instead of using the percent argument:
        // 250 of 1000 bytes gives 25. A total of 0 gives NaN or infinity, which the int cast turns
        // into 0 or Integer.MAX_VALUE.
        int realPercent = (int)((double)progress / total * 100D);
        // Only a change of whole percent can lead to a broadcast, so repeated callbacks within the
        // same percent are dropped.
        if (lastPercent != realPercent)
        {
            long task = downloadTask.getTotalLength();
            // Sends at 100 percent, or once at least 2000 ms separate now from the timestamp held
            // in the task's total-length field.
            if (realPercent == 100 || System.currentTimeMillis() - task >= 2000L)
            {
                // lastPercent moves only when a broadcast goes out, so a percent held back by the
                // time check is tried again on the next callback: after a broadcast at 25, a
                // suppressed 26 still differs from 25 and is rechecked.
                lastPercent = realPercent;
                // The loop walks a copy of the shared list so changes to installedApps cannot
                // disturb the iterator; the AppBean objects themselves are shared, so setPercent
                // reaches the originals.
                ArrayList tempList = new ArrayList();
                tempList.addAll(MetroAppState.installedApps);
                AppBean app;
                for (Iterator iterator = tempList.iterator(); iterator.hasNext();)
                {
                    app = (AppBean)iterator.next();
                    // Only the first bean whose getAppBag equals the package is updated; with no
                    // match every bean is left unchanged.
                    if (app.getAppBag().equals(appPackage))
                    {
                        app.setPercent(realPercent);
                        break;
                    }
                }

                intent.setAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
                Bundle extras = new Bundle();
                extras.putLong("count", total);
                extras.putLong("current", progress);
                extras.putInt("percent", realPercent);
                extras.putString("package", appPackage);
                intent.putExtras(extras);
                downloadService.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onFinished(String path)
    {
        // Removing the entry first keeps DownloadDestroyReceiver from cancelling a request that
        // has already finished.
        DownloadService.download.remove(downloadKey);
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("package", appPackage);
        extras.putString("path", path);
        intent.putExtras(extras);
        intent.setAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
        downloadService.sendBroadcast(intent);
        (new SetPointsRequest(downloadService.context, 3, taskId, null)).execute();
    }

    @Override
    public void onError(String path)
    {
        DownloadService.download.remove(downloadKey);
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("package", appPackage);
        extras.putString("path", path);
        intent.putExtras(extras);
        // An error is reported with the pause action, carrying the same package and path extras as
        // completion.
        intent.setAction("com.fenvemex.szmetro.DOWNLOAD_PAUSE");
        downloadService.sendBroadcast(intent);
    }
}
