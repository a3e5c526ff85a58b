/*
 * Adapts the android.ppmedia MediaPlayer to the VideoPlayer contract. openVideo builds a fresh
 * native player, wires the Pp listener objects held in the fields, sets the source and display and
 * starts asynchronous preparation; those listeners then call back into the inherited notify and
 * handle methods, which forward to the listeners set on VideoPlayer. The optional SubtitleDisplay
 * is bound to this player in openVideo, started in start, repositioned after each seek and stopped
 * in release. Control and query methods act on the native player when it exists and otherwise
 * return false or 0.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnBufferingUpdateListener;
import android.ppmedia.MediaPlayer.OnCompletionListener;
import android.ppmedia.MediaPlayer.OnErrorListener;
import android.ppmedia.MediaPlayer.OnInfoListener;
import android.ppmedia.MediaPlayer.OnPreparedListener;
import android.ppmedia.MediaPlayer.OnSeekCompleteListener;
import android.ppmedia.MediaPlayer.OnVideoSizeChangedListener;
import android.view.SurfaceHolder;

import com.zalnera.android.util.AppLog;

/**
 * 
 * 基于 MeetSDK 的播放器
 * 
 */
public class PpVideoPlayer extends VideoPlayer {

	/**
	 * 播放器监听对象.
	 */
	SubtitleDisplay playerListener;

	/**
	 * 原生播放器.
	 */
	private MediaPlayer mediaPlayer = null;

	/**
	 * 由 MediaPlayer 来驱动，做准备完毕后调用.
	 */
	private OnPreparedListener onPreparedListener = new PpPreparedListener(this);

	/**
	 * 由 MediaPlayer 来驱动，播放完毕后调用.
	 */
	private OnCompletionListener onCompletionListener = new PpCompletionListener(this);

	/**
	 * 由 MediaPlayer 来驱动，调用这个方法通知播放错误了.
	 */
	private OnErrorListener onErrorListener = new PpErrorListener(this);

	/**
	 * 由 MediaPlayer 来驱动，缓冲进度更新后调用，用以更新内部缓冲进度.
	 */
	private OnBufferingUpdateListener onBufferingUpdateListener = new PpBufferingListener(this);

	/**
	 * 由 MediaPlayer 来驱动，视频尺寸发生改变后调用.
	 */
	private OnVideoSizeChangedListener onVideoSizeChangedListener = new PpVideoSizeListener(this);

	/**
	 * 由 MediaPlayer 来驱动，seek 完毕后调用.
	 */
	private OnSeekCompleteListener onSeekCompleteListener = new PpSeekCompleteListener(this);

	/**
	 * 由 MediaPlayer 来驱动，事件变化后调用.
	 */
	private OnInfoListener onInfoListener = new PpInfoListener(this);

	public PpVideoPlayer(Context ctx) {
		super(ctx);
	}

	@Override
	public void release() {
		// The listener is stopped before the native player goes away, so it can still see the
		// player.
		if (playerListener != null) {
			playerListener.stop();
		}
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
			// The field is cleared even if native release throws, so every later call takes the
			// no-player path.
			mediaPlayer = null;
		}
	}

	public void setPlayerListener(SubtitleDisplay listener) {
		playerListener = listener;
	}

	/**
	 * Returns true as soon as the seek is issued; completion is reported later through
	 * PpSeekCompleteListener.
	 */
	@Override
	public boolean seekTo(int msec) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(msec);
			return true;
		}
		return false;
	}

	/**
	 * Throws if the native player rejects the source or display; a true return only means
	 * preparation was started.
	 */
	@Override
	public boolean openVideo(SurfaceHolder holder, Uri uri, boolean surface) throws Exception {
		// 暂停其他音乐播放
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);

		mediaPlayer = new MediaPlayer();
		if (playerListener != null) {
			// The listener gets the player before any callbacks are wired or a source is set.
			playerListener.setPlayerListener(this);
		}
		mediaPlayer.setOnPreparedListener(onPreparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
		mediaPlayer.setOnErrorListener(onErrorListener);
		mediaPlayer.setOnInfoListener(onInfoListener);
		mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
		// Cleared so getBufferPercentage reports 0 until the new stream's first buffering update.
		bufferPercentage = 0;
		mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);

		mediaPlayer.setDataSource(context, uri);
		mediaPlayer.setDisplay(holder, surface);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);

		// -1 means no channel was chosen; a channel picked through setAudioChannel before opening
		// is applied here, ahead of preparation.
		if (audioChannel != -1) {
			mediaPlayer.selectAudioChannel(audioChannel);
		}
		// Readiness arrives asynchronously: PpPreparedListener reads the capability flags and then
		// fires notifyPrepared.
		mediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public boolean start() {
		// The listener is started even when there is no player and false is returned.
		if (playerListener != null) {
			playerListener.start();
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
			return true;
		}
		return false;
	}

	/**
	 * The base class always keeps the value, so a later openVideo applies it; a live player is
	 * switched now, and failures are only logged.
	 */
	@Override
	public void setAudioChannel(int audioChannel) {
		super.setAudioChannel(audioChannel);
		try {
			if (mediaPlayer != null && audioChannel != -1) {
				mediaPlayer.selectAudioChannel(audioChannel);
			}
		} catch (Exception e) {
			AppLog.error("~~~set audio type" + e);
		}
	}

	@Override
	public boolean pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			return true;
		}
		return false;
	}

	/**
	 * This and each query below return 0 or false when no native player exists, as before
	 * openVideo or after release.
	 */
	@Override
	public int getDuration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * Reports the last value stored by notifyBufferingUpdate rather than asking the native player.
	 */
	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	@Override
	public int getVideoWidth() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoWidth();
		}
		return 0;
	}

	@Override
	public int getVideoHeight() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoHeight();
		}
		return 0;
	}

	@Override
	public int getBufferingTime() {
		if (mediaPlayer != null) {
			return mediaPlayer.getBufferingTime();
		}
		return 0;
	}

}
