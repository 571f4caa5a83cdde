package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.network.McodeGetLoader;
import com.fenvemex.szmetro.network.PurchaseCallback;

class PeanutLoadCallback implements PurchaseCallback {
    final PeanutActivity activity;

    PeanutLoadCallback(PeanutActivity peanutactivity) {
        activity = peanutactivity;
    }

    @Override
    public void onPurchased() {
        (new McodeGetLoader(activity.context, new PeanutPageCallback(this))).execute();
    }

    @Override
    public void onResult(int i) {
    }
}
