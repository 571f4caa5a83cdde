package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;

class NetTouchClickListener implements android.view.View.OnClickListener {
    final NetActivity activity;

    NetTouchClickListener(NetActivity netactivity) {
        activity = netactivity;
    }

    @Override
    public void onClick(View view) {
        if (MetroAppState.debug) {
            Logger.debug("test text cursor.NetActivity.touch");
        }
        activity.searchInput.setCursorVisible(true);
    }
}
