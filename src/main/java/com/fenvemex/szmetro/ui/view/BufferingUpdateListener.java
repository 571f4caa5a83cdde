/*
 * Mirrors the MediaPlayer's buffered percentage onto the video player's progress bar as secondary
 * progress.
 */
package com.fenvemex.szmetro.ui.view;

import android.media.MediaPlayer;

/**
 * 缓冲进度更新监听
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoPlayerView owner;

	BufferingUpdateListener(VideoPlayerView videoplayerview) {
		owner = videoplayerview;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.progressBar.setSecondaryProgress(percent);
	}
}
