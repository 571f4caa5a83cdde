package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.widget.OnItemSelectListener;

class PublishItemCallback implements OnItemSelectListener {
    final PublishActivity activity;

    PublishItemCallback(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    @Override
    public void onClear() {
        activity.footerView.setVisibility(8);
    }

    @Override
    public void onItemSelected(View view, int i) {
        activity.itemViews.get(i).openDetail();
    }
}
