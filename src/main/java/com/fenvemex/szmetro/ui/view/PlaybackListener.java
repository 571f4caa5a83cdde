/*
 * Callback through which AudioPlayerView hands progress values and views to its host, and reports
 * the URL about to play.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.SeekBar;
import android.widget.TextView;

public interface PlaybackListener {
    public void updateProgress(SeekBar seek, int percent, TextView current, String currentTime, TextView duration, String durationTime);
    public void onTrackSet(String url);
}
