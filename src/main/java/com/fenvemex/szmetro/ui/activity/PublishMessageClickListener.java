package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.network.SetPointsRequest;

import java.util.ArrayList;

class PublishMessageClickListener implements android.view.View.OnClickListener {
    final PublishActivity activity;
    private final ArrayList messageList;

    PublishMessageClickListener(PublishActivity publishactivity, ArrayList arraylist) {
        activity = publishactivity;
        messageList = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (!PublishActivity.resumed) {
            PublishActivity.resumed = true;
            if (messageList.size() > 0) {
                Intent intent = new Intent(activity.context, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("informationid", ((PublicationMessageBean) messageList.get(0)).getNid());
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                (new SetPointsRequest(activity.context, 4, ((PublicationMessageBean) messageList.get(0)).getNid(), null)).submit();
                ((Activity) activity.context).startActivityForResult(intent, 100);
                ((Activity) activity.context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
            }
        }
    }
}
