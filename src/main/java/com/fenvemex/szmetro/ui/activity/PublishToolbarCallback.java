package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.widget.OverScrollListener;
import com.fenvemex.szmetro.widget.tip.GuideTip;

class PublishToolbarCallback implements OverScrollListener {
    final PublishActivity activity;

    PublishToolbarCallback(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    @Override
    public void onBottomReached() {
        activity.radialMenuView.showItems();
    }

    @Override
    public void onRebound() {
        if (!UserPrefs.getReadPublicationLeft()) {
            UserPrefs.setReadPublicationLeft(true);
            (new GuideTip(activity.context)).show();
        }
    }

    @Override
    public void onSwipeBack() {
        if (activity.mode != 2) {
            activity.handleSwipeBack();
        }
    }

    @Override
    public void onTouchDown() {
        activity.guideShown = true;
    }
}
