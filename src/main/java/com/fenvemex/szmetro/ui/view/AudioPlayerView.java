/*
 * Shows an inline audio player row for one clip URL and drives a shared MediaPlayer through idle
 * (1), playing (3) and paused (2) states. A tap while idle takes the player from
 * MessageDetailAdapter, points its buffering, prepared and error events at this view, tells the
 * PlaybackListener the URL and runs AudioPrepareTask on a new thread. onPrepared then starts
 * playback. While playing, a one-second Timer sends ProgressTimerTask ticks to ProgressHandler,
 * which hands position and duration to the PlaybackListener to draw. SeekChangeListener can seek
 * and resume, and reset or onError return the view to idle.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.adapter.MessageDetailAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerView extends BaseRelativeLayout implements  MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener ,MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
	TextView durationText;
	TextView currentTimeText;
	ImageView playButton;
	SeekBar seekBar;
	private ProgressBar loadingBar;
	private Timer progressTimer;
	private TimerTask progressTimerTask;
	Context context;
	MediaPlayer player;
	PlaybackListener callback;
	/**
	 * Playback state: 1 is idle or not yet loaded, 3 is playing and 2 is paused. onClick,
	 * onPrepared, onError, reset and SeekChangeListener move the view between them.
	 */
	int playState;
	View rootView;
	/**
	 * Set while a preparation is in flight, so repeated taps in state 1 do not start a second one;
	 * onPrepared, onError and reset clear it.
	 */
	private boolean playing = false;
	String url;
	
	public AudioPlayerView(Context context, String url) {   
		super(context);
		this.context = context;
		this.url = url;
		initViews();
	}
	
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.message_audio, null);
		playButton = (ImageView) rootView.findViewById(R.id.iv_play);
		currentTimeText = (TextView) rootView.findViewById(R.id.tv_playtime);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.pb_load_tip);
		durationText = (TextView) rootView.findViewById(R.id.tv_total_time);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
		// The button is selected whenever playback is not running (idle or paused) and unselected
		// while playing.
		playButton.setSelected(true);
		playButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekChangeListener(AudioPlayerView.this));
		playState = 1;
		seekBar.setEnabled(false);
		currentTimeText.setText("00:00");
		durationText.setText("00:00");
		int height = context.getResources().getDimensionPixelOffset(R.dimen.message_audio_height);
		addView(rootView, MetroAppState.screenWidth, height);
	}
	/**
	 * 重置播放状态
	 */
	public void reset() {
		stopProgressTimer();
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		playState = 1;
		seekBar.setEnabled(false);
		currentTimeText.setText("00:00");
		durationText.setText("00:00");
		playing = false;
	}
	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}
	public void setCallback(PlaybackListener callback) {
		this.callback = callback;
	}
	public void startProgressTimer() {
        if(progressTimer == null)
            progressTimer = new Timer();

        if(progressTimerTask == null)
                progressTimerTask = new ProgressTimerTask(AudioPlayerView.this);

        // Ticks start at once and repeat every 1000 ms. A Timer rejects a task that is already
        // scheduled, so callers stop the timer before starting it again, as onPrepared and the
        // resume branch do.
        progressTimer.schedule(progressTimerTask, 0, 1000);
    }
	Handler progressHandler = new ProgressHandler(AudioPlayerView.this);
	
    public void stopProgressTimer() {
        if(progressTimer != null) {
            progressTimer.cancel();
            // Cancelled Timers and TimerTasks cannot be scheduled again, so both are dropped here
            // and rebuilt by the next startProgressTimer.
            progressTimer = null;
        }

        if(progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		seekBar.setSecondaryProgress(percent);
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion. The view returns to state 1, so a later tap can retry.
		Toast.makeText(context, context.getResources().getString(R.string.message_audio_error), 0).show();
		playing = false;
		stopProgressTimer();
		playState = 1;
		playButton.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		playButton.setSelected(true);
		seekBar.setEnabled(false);
		return true;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		playing = false;
		player.start();
		playState = 3;
		seekBar.setEnabled(true);
		playButton.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		playButton.setSelected(false);
		stopProgressTimer();
		startProgressTimer();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			if (playState == 1) {
				if (!playing) {
					playing = true;
					playButton.setVisibility(View.GONE);
					loadingBar.setVisibility(View.VISIBLE);
					// The player is shared through MessageDetailAdapter, so the listeners are
					// registered again on each start to send callbacks to this view.
					setPlayer(MessageDetailAdapter.player);
					player.setOnBufferingUpdateListener(AudioPlayerView.this);
					player.setOnPreparedListener(AudioPlayerView.this);
					player.setOnErrorListener(AudioPlayerView.this);
					if (callback != null) {
						callback.onTrackSet(url);
					}
					// AudioPrepareTask runs on its own thread; playback begins only when
					// onPrepared fires.
					new Thread(new AudioPrepareTask(this)).start();
				}
			} else if (playState == 3) {
				player.pause();
				playButton.setSelected(true);
				stopProgressTimer();
				playState = 2;
			} else if (playState == 2) {
				player.start();
				playButton.setSelected(false);
				stopProgressTimer();
				startProgressTimer();
				playState = 3;
			}
			break;

		default:
			break;
		}
	}
}
