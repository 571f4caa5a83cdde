package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsDetailCallback;

class PicsetLoadCallback implements NewsDetailCallback {
    final PicsetActivity activity;

    PicsetLoadCallback(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void onFailure() {
        activity.loadingView.setVisibility(8);
        Toast.makeText(activity.context, "\u7F51\u7EDC\u4E0D\u7ED9\u529B", 0).show();
    }

    @Override
    public void onLoaded(MessageBean messagebean) {
        activity.loadingView.setVisibility(8);
        if (messagebean != null) {
            activity.message = messagebean;
            activity.parsePics(messagebean);
            activity.fillPics();
            if (activity.message != null && activity.message.getPics() != null) {
                activity.titleView.setText(activity.message.getInformationtitle());
                activity.descView.setText(activity.message.getPics()[0][1]);
            }
        }
    }
}
