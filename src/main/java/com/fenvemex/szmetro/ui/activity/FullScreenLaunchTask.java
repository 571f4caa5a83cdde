/*
 * Runnable that leaves the full-screen ad: it launches packageName when the package manager has a
 * launch intent for it, then finishes the activity.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;

import com.fenvemex.szmetro.R;

class FullScreenLaunchTask implements Runnable {
    final FullScreenAdvertiseActivity activity;

    FullScreenLaunchTask(FullScreenAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName);
        if (intent != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.hold);
        }
        // finish runs even when there is no launch intent.
        activity.finish();
    }
}
