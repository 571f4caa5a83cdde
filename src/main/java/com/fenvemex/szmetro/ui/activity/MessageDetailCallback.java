package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsDetailCallback;

class MessageDetailCallback implements NewsDetailCallback {
    final MessageDetailActivity activity;

    MessageDetailCallback(MessageDetailActivity messagedetailactivity) {
        activity = messagedetailactivity;
    }

    @Override
    public void onFailure() {
        activity.loader.showError();
        Toast.makeText(activity.context, activity.context.getResources().getString(R.string.server_connection_exception), 0).show();
    }

    @Override
    public void onLoaded(MessageBean messagebean) {
        activity.loader.showContent();
        activity.message = messagebean;
        activity.loadContentList();
        activity.updateCollectIcon();
    }
}
