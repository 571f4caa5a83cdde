package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class OtherMoreClickListener implements android.view.View.OnClickListener {
    final OtherActivity activity;

    OtherMoreClickListener(OtherActivity otheractivity) {
        activity = otheractivity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }
}
