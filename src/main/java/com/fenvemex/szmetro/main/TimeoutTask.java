package com.fenvemex.szmetro.main;

import android.content.Intent;
import android.os.Bundle;

import java.util.TimerTask;

/**
 * <p>
 * 类描述: 定时发送超时广播, 触发上网统计数据上报
 * </p>
 */
class TimeoutTask extends TimerTask {
    final MyApp owner;

    TimeoutTask(MyApp app) {
        owner = app;
    }

    @Override
    public void run() {
        Intent i = new Intent();

        final Bundle bundle = new Bundle();
        bundle.putBoolean("time_out", true);
        i.putExtras(bundle);
        i.setAction("com.fenvemex.szmetro.network_error_broadcast_msg");

        owner.context.sendBroadcast(i);
    }
}
