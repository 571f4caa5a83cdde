package com.fenvemex.szmetro.ui.activity;

import android.graphics.Bitmap;

import com.android.volley.toolbox.w;
import com.fenvemex.szmetro.R;

class PublishImageCallback implements w {
    final PublishActivity activity;

    PublishImageCallback(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    @Override
    public void a(Bitmap bitmap) {
        int i = activity.picImage.getLayoutParams().height;
        if (i == 0) {
            i = activity.picImage.getHeight();
        }
        activity.scrollView.setHeader(activity.picImage, i, activity.topLayout);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, i - activity.getResources().getDimensionPixelOffset(R.dimen.public_first_height));
        activity.scrollContent.updateViewLayout(activity.cardOverlay, layoutparams);
    }
}
