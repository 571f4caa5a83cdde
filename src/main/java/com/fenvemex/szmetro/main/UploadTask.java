package com.fenvemex.szmetro.main;

import org.json.JSONArray;

class UploadTask implements Runnable {
    final NetworkStatsReceiver stats;

    UploadTask(NetworkStatsReceiver stats) {
        this.stats = stats;
    }

    @Override
    public void run() {
        JSONArray pinglist = stats.app.collectPingData();
        // The receiver adds to the batch under the same lock on the main thread.
        synchronized (stats) {
            stats.app.uploadReport(stats.pendingReports, pinglist, stats.wifiSuccessCount, stats.otherSuccessCount, stats.failureCount,
                    (int) (stats.batchStartTime / 1000L));

            stats.pendingReports = null;
            stats.wifiSuccessCount = 0;
            stats.otherSuccessCount = 0;
            stats.failureCount = 0;
            stats.batchStartTime = System.currentTimeMillis();

            stats.awaitingFirstSuccess = true;
        }
    }
}
