package com.fenvemex.szmetro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.CrashReportRequest;
import com.fenvemex.szmetro.network.WaterLogLoader;
import com.fenvemex.szmetro.util.CellInfo;
import com.fenvemex.szmetro.util.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NetworkStatsReceiver extends BroadcastReceiver {

    final MyApp app;
    int wifiSuccessCount = 0;
    int otherSuccessCount = 0;
    int failureCount = 0;
    JSONArray pendingReports = null;
    long batchStartTime = 0L;
    boolean logSending = true;
    boolean awaitingFirstSuccess = true;

    NetworkStatsReceiver(MyApp app) {
        this.app = app;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("com.fenvemex.szmetro.network_error_broadcast_msg")) {

            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }

            if (null == this.pendingReports) {
                this.pendingReports = new JSONArray();
                this.batchStartTime = System.currentTimeMillis();
            }

            if (bundle.getBoolean("time_out", false)) {
                if (this.pendingReports != null) {
                    Thread t = new Thread(new UploadTask(this));
                    t.start();
                }
                return;
            }

            String user = MetroAppState.getDeviceToken();

            long time = bundle.getLong("time");
            String apmac = MetroAppState.getUserToken();
            String url = bundle.getString("url");
            int responsecode = bundle.getInt("httpcode");
            boolean status = bundle
                    .getBoolean("success", false);

            if (status) {
                if (MetroAppState.networkType == 2) {
                    ++wifiSuccessCount;
                } else {
                    ++otherSuccessCount;
                }

                if (this.awaitingFirstSuccess) {
                    this.awaitingFirstSuccess = false;
                    JSONObject save = new JSONObject();
                    int ntype = 1;

                    switch (MetroAppState.networkType) {
                        case -1:
                            ntype = 1;
                            break;
                        case 1:
                            ntype = 2;
                            break;

                        case 2:

                            ntype = 4;
                            break;

                        case 0:
                            ntype = 3;
                            break;
                    }

                    try {
                        save.put("ip", user);
                        save.put("time", (time / 1000));
                        save.put("apmac", apmac);
                        save.put("ntype", ntype);
                        save.put("httpcode", responsecode);
                        save.put("status", 1);
                        save.put("url", url);
                        save.put("cellid", CellInfo.getCellId(app.context));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    this.pendingReports.put(save);
                }
            } else {
                ++failureCount;
                JSONObject save = new JSONObject();
                int ntype = 1;

                switch (MetroAppState.networkType) {
                    case -1:
                        ntype = 1;
                        break;
                    case 1:
                        ntype = 2;
                        break;

                    case 2:

                        ntype = 4;
                        break;

                    case 0:
                        ntype = 3;
                        break;
                }

                try {
                    save.put("ip", user);
                    save.put("time", (time / 1000));
                    save.put("apmac", apmac);
                    save.put("ntype", ntype);
                    save.put("httpcode", responsecode);
                    save.put("url", url);
                    save.put("status", 0);
                    save.put("cellid", CellInfo.getCellId(app.context));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.pendingReports.put(save);

            }

            if (this.pendingReports.toString().length() > 100 * 1024) {
                app.uploadReport(this.pendingReports, null, wifiSuccessCount, otherSuccessCount, failureCount,
                        (int) (this.batchStartTime / 1000L));
                this.pendingReports = null;
                wifiSuccessCount = 0;
                otherSuccessCount = 0;
                failureCount = 0;
                batchStartTime = System.currentTimeMillis();
                awaitingFirstSuccess = true;
                app.cancelTimer();
                app.startTimer(3 * 60 * 1000);
            }

        } else if ("com.fenvemex.szmetro.main_destroy".equals(action)) {

            if (this.pendingReports != null) {
                app.uploadReport(this.pendingReports, null, wifiSuccessCount, otherSuccessCount, failureCount,
                        (int) (this.batchStartTime / 1000L));
            }

            app.cancelTimer();

            app.context.unregisterReceiver(app.netStatsReceiver);
            app.netStatsReceiver = null;
        } else if ("log_sent_success".equals(action)) {

            if (MetroAppState.networkType > 0
                    && logSending) {

                if (app.logDir == null) {
                    app.logDir = FileUtil.getCacheDirPath(app.context, "/nfyg/szmetro/log/");
                }
                File dir = new File(app.logDir);
                File[] logs = dir.listFiles(new LogFileFilter(this));
                if (logs.length > 0) {
                    File log = logs[0];
                    try {
                        String save = FileUtil.readFileToString(log);
                        Logger.debug("beyond save=" + save);

                        logSending = false;

                        WaterLogLoader w = new WaterLogLoader(app.context, save, new LogSendCallback(this, log));
                        w.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } else if ("crash_sent_success".equals(action)) {
            if(MetroAppState.networkType > 0){
                String crashDir = FileUtil.getCacheDirPath(app.context, "/nfyg/szmetro/crash/");
                File dir = new File(crashDir);
                File[] logs = dir.listFiles();
                if(logs.length > 0){
                    File log = logs[0];
                    try {
                        String save = FileUtil.readFileToString(log);

                        new CrashReportRequest(app.context, save, new CrashSendCallback(this, log)).execute();

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
