/*
 * Base for player back ends: subclasses drive a native player and call the protected notify and
 * handle methods from its callbacks, which record state and forward to the listeners set here.
 * Capability flags, buffer percentage and the chosen audio channel are shared fields the
 * subclasses fill in. Each notify method does nothing when its listener is absent, except
 * notifyInfo, which then returns false.
 */
package com.zalnera.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zalnera.android.util.AppLog;

/**
 * 定了基本播放器必须实现的功能.播放器一般都是有多种实现的.
 * 
 */
public abstract class VideoPlayer {

	/**
	 * 视频可以被暂停.
	 */
	protected boolean canPause;

	/**
	 * 视频可以向前定位.
	 */
	protected boolean canSeekBackward;

	/**
	 * 视频可以向后定位.
	 */
	protected boolean canSeekForward;

	/**
	 * 缓冲进度.
	 */
	protected int bufferPercentage;

	/**
	 * 音轨
	 */
	protected int audioChannel = -1;

	/**
	 * 准备完毕.
	 */
	private PlayerPreparedListener preparedListener;

	/**
	 * 播放完毕.
	 */
	private PlaybackListener completionListener;

	/**
	 * 播放出错.
	 */
	private PlayerErrorListener errorListener;

	/**
	 * 缓冲百分比.
	 */
	private PlayerBufferingListener bufferingListener;

	/**
	 * 信息变化.
	 */
	private PlayerInfoListener infoListener;

	/**
	 * 尺寸变化.
	 */
	private PlayerVideoSizeListener videoSizeListener;

	/**
	 * seek 完毕.
	 */
	private PlayerSeekCompleteListener seekCompleteListener;

	/**
	 * 上下文.
	 */
	protected Context context;

	/**
	 * The context is kept for subclasses; PpVideoPlayer uses it to send a broadcast and to set the
	 * data source.
	 */
	public VideoPlayer(Context ctx) {
		context = ctx;
	}

	/**
	 * 释放内部资源.
	 */
	public abstract void release();

	public void setBufferingListener(PlayerBufferingListener bufferingListener) {
		this.bufferingListener = bufferingListener;
	}

	public void setCompletionListener(PlaybackListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setErrorListener(PlayerErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setInfoListener(PlayerInfoListener infoListener) {
		this.infoListener = infoListener;
	}

	/**
	 * 第一步准备完毕后的监听.
	 * 
	 * @param preparedListener
	 */
	public void setPreparedListener(PlayerPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public void setSeekCompleteListener(PlayerSeekCompleteListener seekCompleteListener) {
		this.seekCompleteListener = seekCompleteListener;
	}

	public void setVideoSizeListener(PlayerVideoSizeListener videoSizeListener) {
		this.videoSizeListener = videoSizeListener;
	}

	/**
	 * 播放定位.
	 * 
	 * @param targetMillsecond
	 * @return
	 */
	public abstract boolean seekTo(int targetMillsecond);

	/**
	 * 处理出错后的通知.
	 * 
	 * @param what
	 * @param extra
	 * @return
	 */
	protected boolean handleError(int what, int extra) {
		// The listener's answer is not used; the method reports true whatever the listener
		// returns, and also when no listener is set.
		if (errorListener != null) {
			if (errorListener.onError(this, what, extra)) {
			}
		}
		return true;
	}

	/**
	 * 打开视频，开始播放之前的操作.
	 * 
	 * @param surfaceHolder
	 * @param uri
	 */
	public abstract boolean openVideo(SurfaceHolder surfaceHolder, Uri uri, boolean saveStatus) throws Exception;

	/**
	 * 启动播放.
	 */
	public abstract boolean start();

	/**
	 * Only stores the channel; -1, the initial value, means none chosen. PpVideoPlayer overrides
	 * this to also apply it to a live player.
	 */
	public void setAudioChannel(int audioChannel) {
		this.audioChannel = audioChannel;
	}

	/**
	 * 暂停播放.
	 */
	public abstract boolean pause();

	// methods that notify listeners

	/**
	 * 通知信息变化了.
	 * 
	 * @param what
	 * @param extra
	 * @return
	 */
	protected boolean notifyInfo(int what, int extra) {
		// With no info listener the event is reported as unhandled.
		if (infoListener != null) {
			return infoListener.onVideoEvent(this, what, extra);
		}
		return false;
	}

	/**
	 * 视频总时间.
	 * 
	 * @return
	 */
	public abstract int getDuration();

	/**
	 * 播放当前时间点.
	 * 
	 * @return
	 */
	public abstract int getCurrentPosition();

	/**
	 * 是否正在播放.
	 * 
	 * @return
	 */
	public abstract boolean isPlaying();

	/**
	 * 缓冲进度.
	 * 
	 * @return
	 */
	public abstract int getBufferPercentage();

	/**
	 * 视频宽度.
	 * 
	 * @return
	 */
	public abstract int getVideoWidth();

	/**
	 * 视频高度.
	 * 
	 * @return
	 */
	public abstract int getVideoHeight();

	/**
	 * 通知准备好了.
	 */
	protected void notifyPrepared() {
		if (preparedListener != null) {
			preparedListener.onPrepared(this);
		}
	}

	/**
	 * 通知播放完毕.
	 */
	protected void notifyCompletion() {
		AppLog.debug("onCompletion");
		if (completionListener != null) {
			completionListener.onCompletion(this);
		}
	}

	/**
	 * 通知播放定位完毕.
	 */
	protected void notifySeekComplete() {
		if (seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(this);
		}
	}

	protected void notifyBufferingUpdate(int toPercent) {
		// Stored before listeners run, so PpVideoPlayer.getBufferPercentage sees the value even
		// when no listener is set.
		bufferPercentage = toPercent;
		if (bufferingListener != null) {
			bufferingListener.onBufferingUpdate(this, toPercent);
		}
	}

	/**
	 * i and j are passed on unchanged as width and height, in that order.
	 */
	protected void notifyVideoSizeChanged(int i, int j) {
		if (videoSizeListener != null) {
			videoSizeListener.onVideoSizeChanged(this, i, j);
		}
	}

	/**
	 * Default for back ends that do not report buffering time; PpVideoPlayer overrides it.
	 */
	public int getBufferingTime() {
		return 0;
	}
}
