/*
 * Info listener that handles no info code; it returns false for each one, which tells MediaPlayer
 * the event was not handled.
 */
package com.fenvemex.szmetro.ui.view;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
	final VideoPlayerView owner;

	PlayerInfoListener(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
		switch (i) {
		default:
			return false;
		}
	}
}
