/*
 * Timer task that moves each progress tick from the Timer thread to AudioPlayerView's progress
 * handler as message 0.
 */
package com.fenvemex.szmetro.ui.view;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final AudioPlayerView owner;
    ProgressTimerTask(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressHandler.sendEmptyMessage(0);
    }
}
