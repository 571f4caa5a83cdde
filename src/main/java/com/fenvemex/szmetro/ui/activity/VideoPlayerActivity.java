/*
 * Full-screen video player that reads a mediaUrl extra, plays it in a VideoView and drives the
 * overlay controls. Playback moves through three states: INIT after startPlayback or an error,
 * PLAY once onPrepared fires or play is pressed, and PAUSE when pause is pressed.
 * updatePlayControls enables the play, seek and lock controls only outside INIT. Two
 * java.util.Timer pairs run alongside: a progress task started in onPrepared that repeats every
 * second, and a one-shot hide task scheduled three seconds out. The listeners built in
 * bindListeners receive this activity and use its package-visible views.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.VerticalSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
	private Uri videoUri;
	
	/**
	 * INIT means the media is not yet prepared or has failed, and it keeps the play, seek and lock
	 * controls disabled.
	 */
	private static final int STATUS_INIT = 1;
	private static final int STATUS_PAUSE = 2;
	private static final int STATUS_PLAY = 3;
	
	VideoView videoView;
	RelativeLayout errorLayout;

	RelativeLayout topBar;
	
	RelativeLayout bottomBar;  
	LinearLayout controlsLayout;
	
	SeekBar progressBar;
	
	RelativeLayout loadingLayout;
	TextView currentTimeView;
	TextView durationView;
	
	ImageView volumeButton;
	private VerticalSeekBar volumeSeekBar;
	/**
	 * Volume restored on unmute; bindViews reads it from the music stream, and the volume button
	 * swaps 0 for 7 before using it.
	 */
	int savedVolume;
	private ImageView backButton;
	private ImageView playPauseButton;
	private ImageView lockButton;
	private ImageView fullscreenButton;
	
	/**
	 * Playback position saved in onPause; -1 means onResume has nothing to restore.
	 */
	private int savedPosition=-1;
	private int playState = STATUS_INIT;//状态初始化
	
	/**
	 * Starts true to match the fullscreen flag that onCreate sets on the window.
	 */
	private boolean isFullscreen = true;//跟踪是否是全屏
	private boolean isLocked = false;
	
	Context context20;
	AudioManager audioManager;
	private Timer progressTimer;
	private TimerTask progressTask;
	
	private Timer hideTimer;
	private TimerTask hideTask;
	
	Handler handler = new VideoPlayerHandler(this);
	
	/**
	 * Starts or restarts videoUri from the beginning; onCreate calls it, and so does a tap on the
	 * error overlay. It resets both progress values, shows the loading overlay, hides the error
	 * overlay and returns to INIT, so the controls stay disabled until onPrepared.
	 */
	private void startPlayback(){
		this.videoView.setVideoURI(videoUri);//设置视频View的Uri
		this.videoView.start();
		
		videoView.seekTo(0);
		
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		
		durationView.setText(TimeUtil.formatDuration(videoView.getDuration()));
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
		playState = STATUS_INIT;
		updatePlayControls();
	}
	
	/**
	 * Runs when the player is left. On the first exit only, it records that the video guide was
	 * seen and removes every 1 character from the stored dynamic guide string, e.g. 123 becomes
	 * 23. Later exits find the flag set and change nothing.
	 */
	private void clearCachedState(){
		if(!UserPrefs.getFirstToVideoGuide()){					
			UserPrefs.setFirstToVideoGuide(true);
			String guide = UserPrefs.getDynamicGuide();
			guide = guide.replace("1", "");
			UserPrefs.setDynamicGuide(guide);
		}
	}
	
	public void bindViews(){
		this.videoView = (VideoView) this.findViewById(R.id.dynamic_video);
		this.errorLayout = (RelativeLayout) findViewById(R.id.mediacontroller_error);
		this.bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		
		controlsLayout = (LinearLayout) findViewById(R.id.media_controls);
		playPauseButton = (ImageView)findViewById(R.id.pause_button);
		backButton = (ImageView) findViewById(R.id.back_button);
		lockButton = (ImageView) findViewById(R.id.lock_button);
		fullscreenButton = (ImageView)findViewById(R.id.fullscreen_button);
		volumeButton = (ImageView)findViewById(R.id.volume_button);
		
		progressBar = (SeekBar) findViewById(R.id.progress_bar);
		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_seekbar);
		
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		
		currentTimeView = (TextView) findViewById(R.id.current_time);
		durationView = (TextView) findViewById(R.id.duration);
		
		// context20 must already be set, since the audio service is looked up through it.
		audioManager = (AudioManager) this.context20.getSystemService(Context.AUDIO_SERVICE);//音频（声音）管理器
		
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取音频当前音量值
		
		// The seek bar's range is the music stream's maximum and its start value is the current
		// volume, so a bar position maps directly to a stream volume.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(savedVolume);
		
	}
	
	public void bindListeners(){
		playPauseButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		this.fullscreenButton.setOnClickListener(this);
		this.errorLayout.setOnClickListener(this);
		this.videoView.setOnCompletionListener(this);
		this.videoView.setOnErrorListener(this);
		this.videoView.setOnPreparedListener(this);
		this.volumeButton.setOnClickListener(this);
		
		progressBar.setOnSeekBarChangeListener(new VideoPlayerSeekListener(VideoPlayerActivity.this));
		videoView.setOnTouchListener(new VideoPlayerTouchListener(VideoPlayerActivity.this));
		volumeSeekBar.setOnSeekBarChangeListener(new VideoPlayerVolumeListener(VideoPlayerActivity.this));
	}
	
	/**
	 * Schedules the progress task at once and then every 1000 ms. A Timer or TimerTask can be
	 * scheduled only once, so onPrepared calls stopProgressUpdates first, which nulls both and
	 * lets new ones be created here.
	 */
	public void startProgressUpdates(){
		//开始自动更新
		if(progressTimer == null){
			progressTimer = new Timer();
		}
		if(progressTask == null){
			progressTask = new VideoPlayerProgressTask(this);
		}
		progressTimer.schedule(progressTask, 0, 1000);
	}
	
	/**
	 * Cancels and drops the timer and the task. Both are null-checked, so a call with nothing
	 * running does nothing; onError and onDestroy call it.
	 */
	public void stopProgressUpdates(){
		if(progressTimer != null){
			progressTimer.cancel();
			progressTimer = null;
		}
		if(progressTask != null){
			progressTask.cancel();
			progressTask = null;
		}
	}
	
	/**
	 * INIT disables play, seek and lock and clears the lock selection. In PLAY and PAUSE, play and
	 * seek are enabled, while lock is enabled and selected only when isLocked is false.
	 */
	public void updatePlayControls(){
		if(playState == STATUS_INIT){
			playPauseButton.setEnabled(false);
			this.progressBar.setEnabled(false);
			lockButton.setEnabled(false);
			lockButton.setSelected(false);
		}else if(playState==STATUS_PLAY){
			playPauseButton.setEnabled(true);
			this.progressBar.setEnabled(true);
			if(!isLocked){
				lockButton.setSelected(true);
				lockButton.setEnabled(true);
			}
		}else{
			playPauseButton.setEnabled(true);
			this.progressBar.setEnabled(true);
			if(!isLocked){
				lockButton.setSelected(true);
				lockButton.setEnabled(true);
			}
		}
		
	}
	
	/**
	 * Runs the hide task once after 3 seconds. A task that has been scheduled cannot be scheduled
	 * again, so callers run cancelHideControls first to get a new timer and task.
	 */
	public void scheduleHideControls(){
		if(hideTimer == null){
			hideTimer = new Timer();
		}
		if(hideTask == null){
			hideTask = new VideoPlayerHideTask(this);
		}
		hideTimer.schedule(hideTask, 3*1000);
	}
	
	public void cancelHideControls(){
		if(hideTimer != null){
			hideTimer.cancel();
			hideTimer = null;
		}
		if(hideTask != null){
			hideTask.cancel();
			hideTask = null;
		}
	}
	
	/**
	 * Acts only in landscape: visible bars are hidden, while hidden bars are shown and the
	 * 3-second hide countdown is restarted. In portrait the call changes nothing.
	 */
	public void toggleControls(){
		int orientationCurrent = context20.getResources().getConfiguration().orientation;
		
		if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE) {
			if(topBar.getVisibility() == View.VISIBLE){
				topBar.setVisibility(View.INVISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
				controlsLayout.setVisibility(View.INVISIBLE);
			}else{
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				controlsLayout.setVisibility(View.VISIBLE);
				
				this.cancelHideControls();
				this.scheduleHideControls();
			}
		} 
	}
	
	/********************* 公有方法 **************************/
	@Override
	public void onClick(View clickedView) {
		int id = clickedView.getId();
		switch (id) {
		// Tapping the error overlay retries playback from the start.
		case R.id.mediacontroller_error:
			this.startPlayback();
			break;
		case R.id.pause_button:
			// The play/pause button is ignored until the media is prepared.
			if(playState == STATUS_INIT){
				return;
			}
			this.updatePlayControls();
			// From PLAY the video pauses and the button is selected; from PAUSE it resumes and the
			// button is cleared.
			if(playState == STATUS_PLAY){
				playPauseButton.setSelected(true);
				videoView.pause();
				playState = STATUS_PAUSE;
			}else{
				
				playPauseButton.setSelected(false);
				videoView.start();
				playState = STATUS_PLAY;
			}
			break;
		case R.id.fullscreen_button:
			// Toggles the window's fullscreen flag; a selected button marks the windowed state.
			if (isFullscreen) {
				isFullscreen = false;
				fullscreenButton.setSelected(true);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				isFullscreen = true;
				fullscreenButton.setSelected(false);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			break;
		case R.id.volume_button:
			// A selected volume button means muted, so tapping it restores savedVolume; otherwise
			// the stream goes to 0. With savedVolume at 0, unmuting uses 7 instead of leaving the
			// sound off.
			boolean isVolumeShown = volumeButton.isSelected();
			
			if(savedVolume == 0){
				savedVolume = 7;
			}
			if(isVolumeShown){
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
				volumeSeekBar.setProgress(savedVolume);
			}else{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volumeSeekBar.setProgress(0);
			}
			volumeButton.setSelected(!isVolumeShown);
			break;
		case R.id.back_button:
			clearCachedState();
			finish();
			break;
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer){
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned first because bindViews uses it to reach the audio service.
		context20 = this;
		
		// requestWindowFeature must come before setContentView. The fullscreen flag set here
		// matches isFullscreen's initial true.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.activity_video_player);//这个Activity用于全屏播放视频
		
		bindViews();
		bindListeners();
		
		// The mediaUrl extra is required. It is parsed after the views are bound because
		// startPlayback uses them.
		videoUri = Uri.parse(getIntent().getExtras().getString("mediaUrl"));
		this.startPlayback();
		
		// The 3-second hide task is scheduled once at launch, after clearing any earlier one.
		this.cancelHideControls();
		this.scheduleHideControls();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// Progress updates are stopped and playback is released when the activity is destroyed.
		stopProgressUpdates();
		videoView.stopPlayback();
	}
	
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Only unknown and server-died errors get a toast. Every error then shows the retry
		// overlay, returns to INIT, stops progress updates and hides the loading overlay.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Toast.makeText(context20, "未知错误类型",Toast.LENGTH_SHORT).show();	
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Toast.makeText(context20, "错误类型:" + what,Toast.LENGTH_SHORT).show();
			break;
		}
					
		errorLayout.setVisibility(View.VISIBLE);			
		playState = STATUS_INIT;
		this.updatePlayControls();
		stopProgressUpdates();
		
		loadingLayout.setVisibility(View.GONE);
		
		if (mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
		
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion, which would finish the activity.
		return true;//Error handled, return true.
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Volume keys resync the seek bar and the mute icon with the music stream, with 0 counting
		// as muted. Back clears the guide state and finishes. Every key is still passed to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSeekBar.setProgress(volume);
			if(volume == 0){
				volumeButton.setSelected(true);
			}else{
				volumeButton.setSelected(false);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			clearCachedState();
			finish();
			break;
		default:
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The position is saved before pausing so that onResume can seek back to it.
		savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
        com.c.a.a.a(this.context20);
		super.onPause();
	}
	
	@Override
 	public void onPrepared(MediaPlayer mediaPlayer){
		// Runs when the media is ready. It hides both overlays and enters PLAY, then restarts
		// progress updates; stopping comes first because a task from an earlier preparation may
		// still be scheduled, and a TimerTask cannot be scheduled twice.
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		
		playState = STATUS_PLAY;
		updatePlayControls();
		
		stopProgressUpdates();
		startProgressUpdates();
		
		// The info and buffering listeners are attached to the prepared MediaPlayer itself, not to
		// the VideoView.
		mediaPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoPlayerBufferListener(this));
	}

	@Override
	protected void onResume() {
		// Restores the position saved in onPause, then resets it to -1 so it is used only once.
		if (savedPosition >= 0){
			videoView.seekTo(savedPosition);
            videoView.start();
            savedPosition = -1;
		}
        com.c.a.a.c(context20, context20.getResources().getString(R.string.page_title_video_player));
		super.onResume();
	}
}
