/*
 * Shows either the current station name with the 站 suffix or a default name in a title view. It
 * registers a StationNameReceiver for the lbs_update, lbs_stop and main_destroy broadcasts. The
 * holder's fields are the state that the receiver, ResetTitleTask and ResetTitleAnimationListener
 * read and change.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;

/**
 * Keeps a title view in step with MetroAppState.currentStationName and falls back to the default name.
 * Its receiver is registered at construction and unregistered only on main_destroy.
 */
public class StationNameHolder {

    /**
     * Last name shown by the receiver. It starts null, so the first lbs_update animates even if
     * the same name is already on screen.
     */
    String currentName;
    String defaultName;
    /**
     * True from a name change until the reset animation ends; updates that arrive in that window
     * are ignored.
     */
    boolean animating = false;
    TextView titleView;
    Context context;
    public StationNameHolder(Context context, String defaultNameString, TextView textView) {
        defaultName = defaultNameString;
        this.context = context;
        this.titleView = textView;
        updateTitle();
    }

    private void updateTitle() {
        if (!TextUtils.isEmpty(MetroAppState.currentStationName) && !MetroAppState.currentStationName.equals(defaultName)) {
            titleView.setText(MetroAppState.currentStationName + "站");
        } else {
            titleView.setText(defaultName);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvemex.szmetro.lbs_update");
        intentFilter.addAction("com.fenvemex.szmetro.lbs_stop");
        intentFilter.addAction("com.fenvemex.szmetro.main_destroy");
        // The receiver field's initializer runs before the constructor body, so the field is
        // already set when it is registered here.
        context.registerReceiver(receiver, intentFilter);
    }

    BroadcastReceiver receiver = new StationNameReceiver(StationNameHolder.this);
}
