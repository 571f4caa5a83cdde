package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvemex.szmetro.log.Logger;

class DetailPicDoneClickListener implements View.OnClickListener {
    final DetailPicActivity activity;

    DetailPicDoneClickListener(DetailPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The result carries galleryPager.getCurrentItem() as "position" with RESULT_OK, and the
        // activity then closes with its exit animation.
        intent.putExtra("position", activity.galleryPager.getCurrentItem());
        Logger.debug("kim position =" + activity.galleryPager.getCurrentItem());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishWithAnimation();
    }
}
