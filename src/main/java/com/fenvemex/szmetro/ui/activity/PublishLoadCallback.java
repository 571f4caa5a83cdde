package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.network.PublicationCallback2;

import java.util.ArrayList;

class PublishLoadCallback implements PublicationCallback2 {
    final PublishActivity activity;

    PublishLoadCallback(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onLoaded(PublicationBean publicationbean) {
        activity.messages.clear();
        activity.messages = (ArrayList) activity.db.findAllByWhere(PublicationMessageBean.class, null);
        activity.showMessages(activity.messages);
    }
}
