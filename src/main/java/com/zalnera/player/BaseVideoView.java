package com.zalnera.player;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.android.util.AppLog;

/**
 * 视频播放视图: a SurfaceView that opens its source with the player class it is given (the system
 * player when none is given) once its surface exists, and passes the player's events on to the
 * listeners set on it.
 * 
 * States: -1 出错, 0 空闲, 1 准备中, 2 准备完毕, 3 播放, 4 暂停, 5 播放完毕.
 */
public class BaseVideoView extends SurfaceView {

	/**
	 * 出错对话框重试时调用.
	 */
	public interface RetryListener {
		void onRetry(VideoPlayer player);
	}

	VideoPlayer player;
	int currentState = 0;
	int targetState = 0;
	int surfaceWidth;
	int surfaceHeight;
	/** The video size the surface is fixed to; surfaceChanged starts playback once it matches. */
	int httpMp4Flag;
	int httpMp4Flag2;
	int videoWidth;
	int videoHeight;
	boolean hardwareSurface = true;
	boolean errorRecovering;
	boolean pendingSurfaceReset;
	ReleasePlayerThread releaseThread;
	VideoViewHandler statistics = new VideoViewHandler(this);
	RetryListener retryListener;
	PlayerBufferingListener bufferingListener;

	private SurfaceHolder surfaceHolder;
	private Uri uri;
	private Class<? extends VideoPlayer> playerClass;
	private int seekWhenPrepared;
	private boolean buffering;
	private int displayMode;
	private boolean radioMode;
	private PlaybackListener completionListener;
	private PlayerErrorListener errorListener;
	private PlayerPreparedListener preparedListener;
	private PlayerSeekCompleteListener seekCompleteListener;

	public BaseVideoView(Context context) {
		super(context);
		init();
	}

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(new VideoSurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setListener(PlaybackListener listener) {
		completionListener = listener;
	}

	public void setListener(PlayerErrorListener listener) {
		errorListener = listener;
	}

	public void setListener(PlayerPreparedListener listener) {
		preparedListener = listener;
	}

	public void setListener(PlayerSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	public void setListener(PlayerBufferingListener listener) {
		bufferingListener = listener;
	}

	/**
	 * A null player class plays with the system player.
	 */
	public void setVideoSource(Class<? extends VideoPlayer> cls, Uri uri) {
		this.playerClass = cls;
		this.uri = uri;
		seekWhenPrepared = 0;
		reopen();
		requestLayout();
		invalidate();
	}

	protected boolean reopen() {
		return openVideo(-1);
	}

	/**
	 * Opens the source on a new player. Without a source or a surface nothing opens yet; the
	 * surface's creation opens it later.
	 * 
	 * @param audioChannel 音轨, -1 为默认
	 */
	protected boolean openVideo(int audioChannel) {
		if (uri == null || surfaceHolder == null) {
			return false;
		}
		releasePlayer();
		try {
			Class<? extends VideoPlayer> cls = playerClass != null ? playerClass : LegacyVideoView.class;
			player = cls.getConstructor(Context.class).newInstance(getContext());
			player.setPreparedListener(new VideoViewPreparedListener(this));
			player.setCompletionListener(new VideoViewCompletionListener(this));
			player.setErrorListener(new VideoViewErrorListener(this));
			player.setBufferingListener(new ProgressForwarder(this));
			player.setInfoListener(new InfoFilterListener(this));
			player.setVideoSizeListener(new VideoSizeChangeHandler(this));
			player.setSeekCompleteListener(new SeekCompleteHandler(this));
			if (player instanceof PpVideoPlayer) {
				((PpVideoPlayer) player).setPlayerListener(getSubtitleView());
			}
			player.setAudioChannel(audioChannel);
			videoWidth = 0;
			videoHeight = 0;
			buffering = false;
			currentState = 1;
			player.openVideo(surfaceHolder, uri, hardwareSurface);
			return true;
		} catch (Exception e) {
			AppLog.errorWithThrowable("Unable to open content: " + uri, e);
			currentState = -1;
			targetState = -1;
			if (errorListener != null) {
				errorListener.onError(player, 1, 0);
			}
			return false;
		}
	}

	/**
	 * 字幕视图, 没有时返回 null.
	 */
	protected SubtitleDisplay getSubtitleView() {
		return null;
	}

	public void restart(int mode) {
		stop(false);
		openVideo(mode);
	}

	/**
	 * Stops playback and releases the player off the calling thread; clear also forgets the
	 * source.
	 */
	public void stop(boolean clear) {
		releasePlayer();
		currentState = 0;
		targetState = 0;
		if (clear) {
			uri = null;
		}
	}

	private void releasePlayer() {
		if (player != null) {
			releaseThread = new ReleasePlayerThread(this, player);
			player = null;
			currentState = 0;
			buffering = false;
			releaseThread.start();
		}
	}

	boolean isInPlaybackState() {
		return player != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	public boolean start() {
		targetState = 3;
		if (isInPlaybackState() && player.start()) {
			currentState = 3;
			return true;
		}
		return false;
	}

	/**
	 * Starts playback on the handler's thread.
	 */
	void startVideo() {
		statistics.sendEmptyMessage(0);
	}

	void handleStart() {
		start();
	}

	public void pause() {
		if (isInPlaybackState() && player.isPlaying() && player.pause()) {
			currentState = 4;
		}
		targetState = 4;
	}

	/**
	 * Before the player is prepared the position is kept and sought once it is.
	 */
	public boolean seekTo(int msec, boolean start) {
		boolean ret = false;
		if (isInPlaybackState()) {
			ret = player.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
		if (start) {
			start();
		}
		return ret;
	}

	public boolean isVideoPlaying() {
		return isInPlaybackState() && player.isPlaying();
	}

	public boolean isBuffering() {
		return buffering;
	}

	public boolean isLive() {
		return false;
	}

	/**
	 * A live source whose player cannot seek both ways is played again from the new position.
	 */
	public boolean shouldReplayOnSeek() {
		return player == null || !(player.canSeekBackward && player.canSeekForward);
	}

	public int getDuration() {
		return isInPlaybackState() ? player.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? player.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return player != null ? player.getBufferPercentage() : 0;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * 显示模式: 1 拉伸铺满, 其他保持比例.
	 */
	public void setDisplayMode(int mode) {
		displayMode = mode;
		requestLayout();
	}

	/**
	 * 音频模式: only the sound plays, the picture shrinks to a point.
	 */
	public void setRadioMode(boolean radio) {
		radioMode = radio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (radioMode) {
			width = 1;
			height = 1;
		} else if (displayMode != 1 && videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else if (videoWidth * height < width * videoHeight) {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	protected void onBufferingStart() {
		buffering = true;
	}

	protected void onBufferingEnd() {
		buffering = false;
	}

	void onSurfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		pendingSurfaceReset = false;
		errorRecovering = false;
		if (player == null) {
			reopen();
		}
	}

	void onSurfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (!errorRecovering) {
			releasePlayer();
		} else if (player != null) {
			// The surface is rebuilt after error -200: the source opens again on the new surface
			// from where it stopped.
			seekWhenPrepared = player.getCurrentPosition();
			releasePlayer();
		}
	}

	void handlePrepared(VideoPlayer mp) {
		if (mp != player) {
			return;
		}
		currentState = 2;
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		if (seekWhenPrepared != 0) {
			mp.seekTo(seekWhenPrepared);
			seekWhenPrepared = 0;
		}
		// A prepared listener that already started playback is not started a second time.
		boolean startPending = targetState == 3 && !mp.isPlaying();
		if (videoWidth != 0 && videoHeight != 0) {
			httpMp4Flag = videoWidth;
			httpMp4Flag2 = videoHeight;
			getHolder().setFixedSize(videoWidth, videoHeight);
			if (surfaceWidth == videoWidth && surfaceHeight == videoHeight && startPending) {
				startVideo();
			}
		} else if (startPending) {
			startVideo();
		}
	}

	void handleCompletion(VideoPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
	}

	void handleSeekComplete(VideoPlayer mp) {
		if (seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(mp);
		}
	}

	/**
	 * 701 开始缓冲, 702 缓冲结束.
	 */
	boolean handleInfo(VideoPlayer mp, int what, int extra) {
		if (what == 701) {
			onBufferingStart();
		} else if (what == 702) {
			onBufferingEnd();
		}
		return true;
	}

	/**
	 * The error listener handles the error first; without one, or when it declines, a dialog
	 * offers a retry.
	 */
	boolean handleError(VideoPlayer mp, int what, int extra) {
		currentState = -1;
		targetState = -1;
		if (errorListener != null && errorListener.onError(mp, what, extra)) {
			return true;
		}
		if (getWindowToken() != null) {
			new AlertDialog.Builder(getContext()).setTitle("播放出错").setMessage("无法播放该视频")
					.setPositiveButton("重试", new DialogClickListener(this)).setCancelable(false).show();
		}
		return true;
	}
}
