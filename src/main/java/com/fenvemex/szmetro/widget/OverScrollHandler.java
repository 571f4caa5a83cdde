/*
 * Runs on the looper of the thread that builds it, which is the OverScrollView constructor's
 * thread, so it may relayout the view: message 0 eases the offset toward zero, and message 1
 * reports a rebound.
 */
package com.fenvemex.szmetro.widget;

import android.os.Handler;
import android.os.Message;

class OverScrollHandler extends Handler {

    final OverScrollView owner;

    OverScrollHandler(OverScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                owner.overscrollOffset -= 5;
                if (owner.overscrollOffset < 0) {
                    owner.overscrollOffset = 0;
                }
                owner.layoutContent();
                break;
            }
            case 1: {
                if (owner.listener != null) {
                    owner.listener.onRebound();
                }
                break;
            }
        }
    }
}
