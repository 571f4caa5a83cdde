/*
 * Reacts to station broadcasts for a StationNameHolder. A new station name is shown with the show
 * animation and reset to the default three seconds later. main_destroy unregisters the holder's
 * receiver, and lbs_stop clears the shared station name and shows the default.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;

class StationNameReceiver extends BroadcastReceiver {
    final StationNameHolder owner;
    StationNameReceiver(StationNameHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.fenvemex.szmetro.lbs_update".equals(action)) {
            // Skipped while a change is animating or when the name has not changed, so title
            // changes do not stack mid-animation.
            if (!MetroAppState.currentStationName.equals(owner.currentName) && !owner.animating) {
                owner.animating = true;
                owner.currentName = MetroAppState.currentStationName;
                owner.titleView.setText(MetroAppState.currentStationName + "站");
                Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.show_change_title);
                owner.titleView.startAnimation(animation);
                // The Handler is created inside onReceive, which runs on the main thread for a
                // receiver registered this way, so ResetTitleTask runs there after 3000 ms.
                new Handler().postDelayed(new ResetTitleTask(StationNameReceiver.this), 3000);
            }
        } else if (action.equals("com.fenvemex.szmetro.main_destroy")) {
            owner.context.unregisterReceiver(owner.receiver);
        } else if ("com.fenvemex.szmetro.lbs_stop".equals(action)) {
            // Clears the shared current station name, so new titles fall back to the default name.
            MetroAppState.currentStationName = "";
            owner.titleView.setText(owner.defaultName);
        }
    }
}
