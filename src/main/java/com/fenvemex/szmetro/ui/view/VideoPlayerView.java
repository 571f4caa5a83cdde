/*
 * Plays one video, or a playlist parsed from the current item's parent data, in a VideoView with
 * overlay controls. playState is 1 from startPlayback until onPrepared sets 3 (playing); pause and
 * the play button then move it between 3 and 2 (paused). Two java.util Timers schedule
 * ProgressUpdateTask every second and ProgressHideTask after three seconds, and PlayerHandler
 * applies message 0 and message 2 on its looper thread. The constructor already calls loadVideo
 * with no URL or info, so callers set them and call loadVideo again. savePosition stores the
 * resume point in FinalDb.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.NetRequest;
import com.fenvemex.szmetro.network.VideoClickRequest;
import com.fenvemex.szmetro.network.VideoInfoRequest;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

public class VideoPlayerView extends BaseRelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener {
	FinalDb db;
	/**
	 * Mirrors the music stream volume and is kept current by VolumeChangeListener; the volume
	 * button restores it, using 7 when it is 0.
	 */
	int volume;
	View rootView;
	VideoView videoView;
	RelativeLayout hintLayout;
	/**
	 * 1 hides the side and bottom bars in setScreenMode, and 2 shows them.
	 */
	int screenMode = 1;
	RelativeLayout sideBar;
	private ImageView orientationButton;
	SeekBar progressBar;
	RelativeLayout topBar;
	ActionCallback controlListener;
	private ImageView downloadButton;
	private ImageView favoriteButton;
	private Timer progressTimer;
	private TimerTask progressTask;
	AudioManager audioManager;
	/**
	 * -1 until a position is read from videoInfo or from the player; savePosition writes it into
	 * videoInfo.
	 */
	private int lastPosition = -1;
	private int playState = 1;
	private Uri videoUri;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds the view, and messages sent from other threads are handled there.
	 */
	Handler handler = new PlayerHandler(this);
	TextView currentTimeView;
	TextView durationView;
	private ImageView playButton;
	private VerticalSeekBar volumeBar;
	ImageView volumeButton;
	private String videoUrl;
	/**
	 * Stays null when videoInfo has no parent data or the JSON fails to parse, and onCompletion
	 * then restarts the current video.
	 */
	private ArrayList<VideoInfoBean> playlist = null;
	LinearLayout bottomBar;
	private Timer hideTimer;
	private TimerTask hideTask;
	private RelativeLayout replayLayout;
	private VideoInfoBean videoInfo;

	public VideoPlayerView(Context context) {
		super(context);
		this.context = context;
		db = FinalDb.create(this.context);
		setup();
	}

	/**
	 * 通过视频详细信息生成下载标志
	 */
	public static String buildVideoKey(VideoInfoBean videoInfoBean) {
		// Picks one of three key formats by parent category. For parentCate 18 with summary S and
		// parent 5 the key is S_5; for 16 or 17 with video number 3 it is S_5_3; any other
		// category uses the title, as in T_5_3. The key names DownloadBean rows and is matched in
		// onDownloadRemoved, so changing a format stops older rows from matching.
		int parentCate = videoInfoBean.getParentCate();
		boolean isALL = (parentCate == 18 || parentCate == 34
				|| parentCate == 35 || parentCate == 36 || parentCate == 37);
		if (isALL) {
			return videoInfoBean.getSummarys() + "_"
					+ videoInfoBean.getParentId();
		}
		boolean is17or16 = (parentCate == 17 || parentCate == 16);
		if (is17or16) {
			return videoInfoBean.getSummarys() + "_"
					+ videoInfoBean.getParentId() + "_"
					+ videoInfoBean.getVideono();
		}
		return videoInfoBean.getTitle() + "_" + videoInfoBean.getParentId()
				+ "_" + videoInfoBean.getVideono();
	}

	private void setup() {
		rootView = (LayoutInflater.from(context)).inflate(
				R.layout.video_player, null);
		// findViews must run first, because bindListeners and setScreenMode use the views it looks
		// up.
		findViews();
		bindListeners();
		setScreenMode(1);
		// At this point there is no URL or info yet, so loadVideo only disables the download
		// button and toggles the bars.
		loadVideo();
		addView(rootView);
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		videoView = (VideoView) rootView.findViewById(R.id.videoview);
		replayLayout = (RelativeLayout) rootView
				.findViewById(R.id.replayButton);
		sideBar = (RelativeLayout) rootView.findViewById(R.id.side_panel);
		hintLayout = (RelativeLayout) rootView
				.findViewById(R.id.hint_panel);
		bottomBar = (LinearLayout) rootView
				.findViewById(R.id.bottombar);
		// bringToFront keeps the bottom bar drawn over the video view; the top bar gets the same
		// treatment when it is looked up.
		bottomBar.bringToFront();
		playButton = (ImageView) rootView
				.findViewById(R.id.playButton);
		favoriteButton = (ImageView) rootView
				.findViewById(R.id.favoriteButton);
		downloadButton = (ImageView) rootView
				.findViewById(R.id.downloadButton);
		orientationButton = (ImageView) rootView
				.findViewById(R.id.orientation_control_root);
		volumeButton = (ImageView) rootView
				.findViewById(R.id.volume);
		progressBar = (SeekBar) rootView
				.findViewById(R.id.progress_seek);
		volumeBar = (VerticalSeekBar) rootView
				.findViewById(R.id.vertical_volume_seek);
		topBar = (RelativeLayout) rootView.findViewById(R.id.topbar);
		topBar.bringToFront();
		currentTimeView = (TextView) rootView
				.findViewById(R.id.current_progress);
		durationView = (TextView) rootView.findViewById(R.id.duration);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume bar spans the device's music stream range and starts at the current level.
		volumeBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(volume);
		orientationButton.setSelected(true);
	}

	/**
	 * 为控件绑定监听器
	 */
	private void bindListeners() {
		playButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		orientationButton.setOnClickListener(this);
		replayLayout.setOnClickListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		volumeButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(new SeekChangeListener2(this));
		videoView.setOnTouchListener(new PlayerTouchListener(this));
		volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
	}

	/**
	 * 开始播放视频
	 */
	private void startPlayback() {
		// Resets playback to the start and shows the hint panel. State 1 makes updatePlayControls
		// disable play, seek and download until onPrepared sets state 3 and hides the hint.
		videoView.setVideoURI(videoUri);
		videoView.start();
		videoView.seekTo(0);
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		durationView.setText(TimeUtil.formatDuration(videoView.getDuration()));
		hintLayout.setVisibility(View.VISIBLE);
		playState = 1;
		updatePlayControls();
	}

	/**
	 * 初始化首次播放视频引导信息
	 */
	private void initPreferences() {
		// Runs once: the first call sets the guide flag and removes every '1' character from the
		// dynamic guide string, so '123' becomes '23'.
		if (!UserPrefs.getFirstToVideoGuide()) {
			UserPrefs.setFirstToVideoGuide(true);
			String guideStr = UserPrefs.getDynamicGuide();
			guideStr = guideStr.replace("1", "");
			UserPrefs.setDynamicGuide(guideStr);
		}
	}

	/**
	 * 加载视频
	 */
	public void loadVideo() {

		if (videoUrl != null) {
			videoUri = Uri.parse(videoUrl);
			if (videoUrl.startsWith("file://")) {
				downloadButton.setSelected(false);
				downloadButton.setEnabled(false);
			} else {
				downloadButton.setSelected(true);
				downloadButton.setEnabled(true);
			}
			startPlayback();
		}
		// When info is set, the download button is enabled whatever the URL check chose. A click
		// request is sent, and playback seeks to the stored resume position.
		if (videoInfo != null) {
			downloadButton.setSelected(true);
			downloadButton.setEnabled(true);
			VideoClickRequest clickRequest = new VideoClickRequest(context,
					videoInfo.getVid());
			clickRequest.execute();
			lastPosition = videoInfo.getPosition();
			videoView.seekTo(lastPosition);

			if (!TextUtils.isEmpty(videoInfo.getParentData())) {
				try {
					playlist = VideoInfoRequest.parseVideoInfos(
							videoInfo.getParentId(), videoInfo.getParentCate(),
							videoInfo.getThumb(), videoInfo.getParentData());
				} catch (JSONException e) {
					// A JSON error is only printed, and playlist keeps its previous value.
					e.printStackTrace();
				}
			}
		} else {
			downloadButton.setSelected(false);
			downloadButton.setEnabled(false);
		}
		// Ends by toggling the bars: if they are hidden this shows them and starts the hide
		// countdown.
		toggleControls();
	}

	/**
	 * 设置屏幕模式
	 */
	public void setScreenMode(int i) {
		screenMode = i;
		// Values other than 1 and 2 are stored but change no views.
		if (screenMode == 1) {
			sideBar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
			orientationButton.setSelected(true);
		} else if (screenMode == 2) {
			sideBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			orientationButton.setSelected(false);
		}
	}

	/**
	 * 设置界面的点击监听器，点击退出全屏的时候调用
	 * 
	 * @param action
	 */
	public void setControlListener(ActionCallback action) {
		this.controlListener = action;
	}

	/**
	 * 设置播放的视频地址
	 * 
	 * @param videoUrl
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * 重新开始播放视频
	 */
	public void resume() {
		// Only a paused video restarts; in state 1 or 3 the call does nothing.
		if (playState == 2) {
			playButton.setSelected(false);
			videoView.start();
			playState = 3;
		}
	}

	/**
	 * 设置播放视频的信息
	 * 
	 * @param videoInfoBean
	 */
	public void setVideoInfo(VideoInfoBean videoInfoBean) {
		this.videoInfo = videoInfoBean;
	}

	public void onDownloadRemoved(String s) {
		if (videoInfo != null && s.equals(buildVideoKey(videoInfo))) {
			downloadButton.setEnabled(false);
			downloadButton.setSelected(false);
		}
	}

	/**
	 * 暂停播放视频
	 */
	public void pause() {
		// The position is saved in every state, but only a playing video is paused.
		savePosition();
		if (playState == 3) {
			playButton.setSelected(true);
			videoView.pause();
			playState = 2;
		}
	}

	public void stop() {
		// The position is saved while the player still holds it, before stopPlayback releases the
		// player.
		savePosition();
		videoView.stopPlayback();
	}

	/**
	 * 保存上一次播放视频进度
	 */
	public void savePosition() {
		// In state 1 the player has no real position yet, so lastPosition keeps its earlier value.
		if (playState != 1) {
			lastPosition = videoView.getCurrentPosition();
		}
		if (videoInfo != null) {
			// While still preparing (state 1) the stored resume point is kept. Within the last
			// second the position resets to 0, so the next play starts over. For example, duration
			// 60000 and position 59500 store 0.
			if (playState != 1) {
				if (videoView.getDuration() - lastPosition > 1000) {
					videoInfo.setPosition(lastPosition);
				} else {
					videoInfo.setPosition(0);
				}
			}
			videoInfo.setTime(System.currentTimeMillis());
			// Deletes the first row stored for this parent id and saves the current info, so
			// playing the same parent again replaces its history entry.
			List<VideoInfoBean> videoInfos = db.findAllByWhere(
					VideoInfoBean.class, "parentid=" + videoInfo.getParentId());
			if (videoInfos.size() > 0) {
				db.delete(videoInfos.get(0));
			}
			db.save(videoInfo);
		}
	}

	public void syncVolume() {
		int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// setProgress also fires VolumeChangeListener, which writes the same level back to the
		// stream and to volume; level 0 shows the button as muted.
		volumeBar.setProgress(i);
		if (i == 0) {
			volumeButton.setSelected(true);
		} else {
			volumeButton.setSelected(false);
		}
	}

	/**
	 * 开始进度条滚动
	 */
	public void startProgressTimer() {
		// A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so a
		// second start needs stopProgressTimer first, as in onPrepared; otherwise schedule throws
		// IllegalStateException.
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		if (progressTask == null) {
			progressTask = new ProgressUpdateTask(this);
		}
		// Runs at once and then every 1000 ms.
		progressTimer.schedule(progressTask, 0L, 1000L);
	}

	/**
	 * 停止进度条滚动
	 */
	public void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	/**
	 * 更新视频控制条，根据状态
	 */
	public void updatePlayControls() {
		// State 1 locks play, seek and download; states 2 and 3 unlock them; any other value
		// leaves the controls unchanged.
		if (playState == 1) {
			playButton.setEnabled(false);
			progressBar.setEnabled(false);
			downloadButton.setEnabled(false);
			downloadButton.setSelected(false);
		} else if (playState == 3 || playState == 2) {
			playButton.setEnabled(true);
			progressBar.setEnabled(true);
			downloadButton.setSelected(true);
			downloadButton.setEnabled(true);
		}
	}

	public void scheduleHide() {
		if (hideTimer == null) {
			hideTimer = new Timer();
		}
		if (hideTask == null) {
			hideTask = new ProgressHideTask(this);
		}
		// One-shot after 3000 ms. The same single-schedule rule applies, which is why
		// toggleControls calls cancelHide first.
		hideTimer.schedule(hideTask, 3000L);
	}

	public void cancelHide() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
	}

	public void toggleControls() {
		// Checks the device orientation, not screenMode: landscape toggles all three bars, any
		// other orientation only the top bar.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (topBar.getVisibility() == View.VISIBLE) {
				topBar.setVisibility(View.INVISIBLE);
				sideBar.setVisibility(View.INVISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
			} else {
				topBar.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				// Showing the bars restarts the three-second hide countdown.
				cancelHide();
				scheduleHide();
			}
		} else if (topBar.getVisibility() == View.VISIBLE) {
			topBar.setVisibility(View.INVISIBLE);
		} else {
			topBar.setVisibility(View.VISIBLE);
			cancelHide();
			scheduleHide();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.replayButton:
			startPlayback();
			break;
		case R.id.playButton:
			// Ignored while preparing; otherwise it toggles between playing (3) and paused (2),
			// and a selected button means paused.
			if (playState != 1) {
				updatePlayControls();
				if (playState == 3) {
					playButton.setSelected(true);
					videoView.pause();
					playState = 2;
				} else {
					playButton.setSelected(false);
					videoView.start();
					playState = 3;
				}
			}
			break;
		case R.id.downloadButton:
			if (videoInfo != null) {
				// A DownloadBean row is added only if none with this key exists; the download
				// itself is started or queued again on every click.
				String key = buildVideoKey(videoInfo);
				// 转义单引号，避免标题中的引号破坏查询语句
				List<DownloadBean> downloadBeans = db.findAllByWhere(
						DownloadBean.class, "name='" + key.replace("'", "''") + "'");
				if (downloadBeans.size() < 1) {
					DownloadBean downloadBean = new DownloadBean();
					downloadBean.setName(key);
					downloadBean.setUrl(videoInfo.getPath());
					downloadBean.setThumb(videoInfo.getThumb());
					downloadBean.setCate(videoInfo.getParentCate());
					db.save(downloadBean);
				}
				// When networkType is 1 the download is only queued. Otherwise it starts
				// now.
				if (MetroAppState.networkType == 1) {
					Toast.makeText(context,
							"已选视频已进入缓存列表，将在WiFi连接后进行下载", Toast.LENGTH_SHORT)
							.show();
				} else {
					DownloadService.startVideoDownload(context, videoInfo.getPath(),
							key);
				}
			}
			break;
		case R.id.favoriteButton:
			// Both the favorite and the orientation buttons end in controlListener.onAction;
			// favorite first runs the one-time guide update.
			initPreferences();
			if (controlListener != null) {
				controlListener.onAction();
			}
			break;
		case R.id.orientation_control_root:
			if (orientationButton.isSelected()) {
				orientationButton.setSelected(false);
			} else {
				orientationButton.setSelected(true);
			}
			if (controlListener != null) {
				controlListener.onAction();
			}
			break;

		case R.id.volume:
			boolean flag = volumeButton.isSelected();
			// Mute toggle, where a selected button means muted. Muting sets the bar to 0,
			// VolumeChangeListener then stores 0 in volume, so unmuting falls back to level 7
			// here.
			if (volume == 0) {
				volume = 7;
			}
			if (flag) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
						0);
				volumeBar.setProgress(volume);
			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volumeBar.setProgress(0);
			}
			volumeButton.setSelected(!flag ? true : false);
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		initPreferences();
		if (playlist != null) {
			// Finds the current vid in the playlist. For vids 10, 11 and 12 with current 11, the
			// loop stops at 1 and count becomes 2, so vid 12 plays next. If the vid is last or
			// absent, count reaches the size or more and playback restarts instead.
			int vid = videoInfo.getVid();
			int count = 0;
			for (VideoInfoBean videoInfoBean2 : playlist) {
				if (vid == videoInfoBean2.getVid()) {
					break;
				}
				count++;
			}
			count++;
			if (count < playlist.size()) {
				VideoInfoBean videoInfoBean3 = playlist.get(count);
				// The next item's fields are copied into the same videoInfo, so its parent id and
				// category stay, while the download key and the saved history follow the new item.
				videoInfo.setVid(videoInfoBean3.getVid());
				videoInfo.setVideono(videoInfoBean3.getVideono());
				videoInfo.setPath(videoInfoBean3.getPath());
				videoInfo.setTitle(videoInfoBean3.getTitle());
				videoInfo.setSummarys(videoInfoBean3.getSummarys());
				videoInfo.setPosition(0);
				videoUri = Uri.parse(videoInfo.getPath());
				startPlayback();
				VideoClickRequest clickRequest = new VideoClickRequest(
						context, videoInfo.getVid());
				clickRequest.execute();
				return;
			}
			// With no next item the video goes back to the start, and if it was playing it is
			// paused there at once.
			videoView.seekTo(0);
			videoView.start();
			if (playState == 3) {
				playButton.setSelected(true);
				videoView.pause();
				playState = 2;
			}
			return;
		}
		videoView.seekTo(0);
		videoView.start();
		if (playState == 3) {
			playButton.setSelected(true);
			videoView.pause();
			playState = 2;
		}

	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		switch (what) {
		default:
			// Every error code takes this path: playback pauses, the state becomes 2 and the
			// result is broadcast with the URL. Returning true marks the error as handled, so
			// MediaPlayer does not also call onCompletion.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			playState = 2;
			playButton.setSelected(true);
			NetRequest.broadcastResult(context, videoUrl, what, false);
			return true;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// The hint panel hides 150 ms after preparation.
		hintLayout.postDelayed(new HideControlsTask(this), 150L);
		playState = 3;
		playButton.setSelected(false);
		updatePlayControls();
		// Stopping before starting builds a fresh timer and task for each preparation, including
		// replays.
		stopProgressTimer();
		startProgressTimer();
		// The info and buffering listeners are set on each prepared MediaPlayer instance.
		mediaplayer.setOnInfoListener(new PlayerInfoListener(this));
		mediaplayer
				.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
	}

	/**
	 * Set in the constructor before FinalDb and setup use it.
	 */
	Context context;

}
