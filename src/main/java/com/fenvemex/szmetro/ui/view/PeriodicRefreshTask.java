/*
 * Timer task that sends an empty message with a fixed what code to a Handler on each tick, so the
 * work runs on the Handler's thread instead of the Timer thread.
 */
package com.fenvemex.szmetro.ui.view;

import android.os.Handler;

import java.util.TimerTask;

class PeriodicRefreshTask extends TimerTask {
    final StationReminderView owner;
    private final Handler handler;

    private final int what;

    PeriodicRefreshTask(StationReminderView owner, Handler handler, int what) {
        this.owner = owner;
        this.handler = handler;
        this.what = what;
    }

    /**
     * 开始执行任务
     */
    @Override
    public void run() {
        handler.sendEmptyMessage(what);
    }
}
