/*
 * Handles AudioPlayerView's once-a-second ticks by reading the player's position and duration,
 * then passing a scaled progress value and the formatted times to the view's PlaybackListener.
 */
package com.fenvemex.szmetro.ui.view;

import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.util.TimeUtil;

class ProgressHandler extends Handler {
    final AudioPlayerView owner;
    ProgressHandler(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.player != null) {
            int currentPosition = owner.player.getCurrentPosition();
            int duration = owner.player.getDuration();
            if (duration > 0) {
                // Scales the position to the seek bar's range. For example, with a max of 100,
                // 30000 ms into a 120000 ms clip gives 25. The duration check skips ticks that
                // arrive before a duration is known.
                int percent = currentPosition * owner.seekBar.getMax() / duration;
                if (owner.callback != null) {
                    owner.callback.updateProgress(owner.seekBar,percent, owner.currentTimeText, TimeUtil.formatDuration(currentPosition), owner.durationText, TimeUtil.formatDuration(duration));
                }
            }
        }
    }
}
