package com.fenvemex.szmetro.ui.adapter;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvemex.szmetro.ui.view.AudioPlayerView;
import com.fenvemex.szmetro.ui.view.PlaybackListener;

import java.util.Iterator;

/**
 * media play listener for the audio views of {@link MessageDetailAdapter}
 */
class PanelEventListener implements PlaybackListener {

	/**
	 * Resets every audio view except the one registered under the given key.
	 */
	@Override
	public void onTrackSet(String flag) {
		String key;
		AudioPlayerView value;
		Iterator<String> iterator = owner.audioViews.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			key = iterator.next();
			value = owner.audioViews.get(key);
			if (!key.equals(flag))
				value.reset();
		} while (true);
	}

	/**
	 * play update progress
	 */
	@Override
	public void updateProgress(SeekBar seekBar, int progress, TextView timePast,
			String pastTime, TextView timeTotal, String totalTime) {
		seekBar.setProgress(progress);
		timePast.setText(pastTime);
		timeTotal.setText(totalTime);
	}

	PanelEventListener(MessageDetailAdapter messageDetailAdapter) {
		this.owner = messageDetailAdapter;
	}

	final MessageDetailAdapter owner;
}
