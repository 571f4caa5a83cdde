/*
 * When a(Bitmap) is invoked, clears DownloadService.imageLoading and then calls processImageQueue,
 * so that method runs with the flag already cleared; the bitmap is not used.
 */
package com.fenvemex.szmetro.service;

import android.graphics.Bitmap;

class BitmapLoadListener implements com.android.volley.toolbox.w
{
    final DownloadService downloadService;

    BitmapLoadListener(DownloadService downloadService)
    {
        this.downloadService = downloadService;
    }

    @Override
    public void a(Bitmap response)
    {
        downloadService.imageLoading = false;
        downloadService.processImageQueue();
    }
}
