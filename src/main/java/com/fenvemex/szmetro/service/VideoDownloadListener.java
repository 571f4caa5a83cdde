/*
 * Tracks one video download for DownloadService. Throttled progress goes out as DOWNLOAD_RECEIVER
 * broadcasts keyed by file name, and the first broadcast also stores the total size on the
 * matching DownloadBean row. Completion marks that row downloaded, executes a SetPointsRequest
 * with code 9 and shows a toast, while an error drops the request and shows a toast. fileKey must
 * match the entry in the static DownloadService.download map.
 */
package com.fenvemex.szmetro.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.network.DownloadListener;
import com.fenvemex.szmetro.network.FileDownloadRequest;
import com.fenvemex.szmetro.network.SetPointsRequest;

import java.util.List;

class VideoDownloadListener implements DownloadListener
{
    final DownloadService downloadService;
    private final FileDownloadRequest downloadTask;
    private final String fileName;
    private final String fileKey;
    int lastPercent;
    int recordSaved;

    VideoDownloadListener(DownloadService downloadService, FileDownloadRequest downloadTask, String fileName, String fileKey)
    {
        this.downloadService = downloadService;
        this.downloadTask = downloadTask;
        this.fileName = fileName;
        this.fileKey = fileKey;
        lastPercent = 0;
        recordSaved = 0;
    }

    @Override
    public void onProgress(long total, long progress, int percent)
    {
        // The percent is recomputed from the byte counts: 512 of 2048 bytes gives 25.
        int realPercent = (int)((double)progress / total * 100D);
        if (lastPercent != realPercent)
        {
            long task = downloadTask.getTotalLength();
            // Sends at 100 percent, or once at least 2000 ms have passed since the timestamp
            // stored in the task's total-length field.
            if (realPercent == 100 || System.currentTimeMillis() - task >= 2000L)
            {
                Intent intent = new Intent();
                // Stores the current time in that same field, which the check above reads back, so
                // the next broadcast below 100 percent waits at least 2000 ms.
                downloadTask.setTotalLength(System.currentTimeMillis());
                // lastPercent moves only when a broadcast goes out, so a held-back percent is
                // checked again on the next callback.
                lastPercent = realPercent;
                intent.setAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
                Bundle extras = new Bundle();
                extras.putLong("count", total);
                extras.putLong("current", progress);
                extras.putInt("percent", realPercent);
                extras.putString("name", fileName);
                intent.putExtras(extras);
                downloadService.sendBroadcast(intent);
                // recordSaved rises on the first broadcast whether or not a row matches, so the
                // size lookup runs at most once per listener.
                if (recordSaved == 0)
                {
                    recordSaved++;
                    // Single quotes are doubled for the SQL literal, so a'b is queried as 'a''b'.
                    List downloadBeans = downloadService.db.findAllByWhere(DownloadBean.class, "name='" + String.valueOf(fileName).replace("'", "''") + "'");
                    if (downloadBeans.size() > 0)
                    {
                        DownloadBean downloadBean = (DownloadBean)downloadBeans.get(0);
                        // The size is written only while the stored count is 0, so an existing
                        // non-zero size is never overwritten.
                        if (downloadBean.getName().equals(fileName) && downloadBean.getCount() == 0L)
                        {
                            downloadBean.setCount(total);
                            downloadService.db.update(downloadBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinished(String path)
    {
        DownloadService.download.remove(fileKey);
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("path", path);
        extras.putString("name", fileName);
        intent.putExtras(extras);
        intent.setAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
        downloadService.sendBroadcast(intent);
        List downloadBeans = downloadService.db.findAllByWhere(DownloadBean.class, "name='" + String.valueOf(fileName).replace("'", "''") + "'");
        if (downloadBeans.size() > 0)
        {
            DownloadBean downloadBean = (DownloadBean)downloadBeans.get(0);
            downloadBean.setIsDownloaded(1);
            downloadService.db.update(downloadBean);
            // The name must have a numeric second segment split on underscores: clip_42_hd gives
            // 42. Without one, the index or the parse throws before the toast.
            String[] items = fileName.split("_");
            (new SetPointsRequest(downloadService.context, 9, Integer.valueOf(items[1]), null)).execute();
            Toast.makeText(downloadService.context, fileName + "视频缓存完毕", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String path)
    {
        // An error only removes the map entry and shows a toast; unlike app downloads, nothing is
        // broadcast.
        DownloadService.download.remove(fileKey);
        Toast.makeText(downloadService.context, "下载停止", Toast.LENGTH_SHORT).show();
    }
}
