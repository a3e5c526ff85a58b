/*
 * Plays a source through the platform MediaPlayer and passes its callbacks on to the base class's
 * notify methods. openVideo creates the MediaPlayer, attaches one listener object per callback and
 * starts asynchronous preparation. The handle methods are the package-private entry points through
 * which those callbacks arrive. The mediaPlayer field is the only shared state: each getter and
 * control checks it first, and release clears it.
 */
package com.zalnera.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zalnera.android.util.AppLog;

/**
 * 基于系统 MediaPlayer 的播放器. mediaPlayer is null before openVideo and after release; while it is
 * null, every getter returns 0 or false and every control call returns false.
 */
public class LegacyVideoView extends VideoPlayer {

	private MediaPlayer mediaPlayer;

	public LegacyVideoView(Context ctx) {
		super(ctx);
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			try {
				// An exception from the platform release is only logged, so the field is still
				// cleared below and later calls see no player.
				mediaPlayer.release();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
			mediaPlayer = null;
		}
	}

	@Override
	public boolean openVideo(SurfaceHolder holder, Uri uri, boolean saveStatus) throws Exception {
		// The listeners are attached before prepareAsync, so the prepared callback, which can only
		// follow it, already has a receiver.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new SystemPreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new SystemVideoSizeListener(this));
		mediaPlayer.setOnCompletionListener(new SystemCompletionListener(this));
		mediaPlayer.setOnErrorListener(new SystemErrorListener(this));
		mediaPlayer.setOnInfoListener(new SystemInfoListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new SystemBufferingListener(this));
		mediaPlayer.setOnSeekCompleteListener(new SystemSeekCompleteListener(this));
		// Reset so that a percentage from an earlier source is not reported for the new one.
		bufferPercentage = 0;
		mediaPlayer.setDataSource(context, uri);
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		// prepareAsync returns at once, so true means preparation has begun, not that the video is
		// ready; start should wait for the prepared callback through handlePrepared. If
		// setDataSource above cannot set the source, its exception leaves this method.
		mediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public boolean start() {
		// true only means a player existed, not that playback began; the same holds for pause and
		// seekTo.
		if (mediaPlayer != null) {
			mediaPlayer.start();
			return true;
		}
		return false;
	}

	@Override
	public boolean pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			return true;
		}
		return false;
	}

	@Override
	public boolean seekTo(int msec) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(msec);
			return true;
		}
		return false;
	}

	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
	}

	/**
	 * These methods forward platform callbacks unchanged to the base class's notify methods.
	 */
	void handlePrepared() {
		notifyPrepared();
	}

	boolean handleInfo(int what, int extra) {
		return notifyInfo(what, extra);
	}

	void handleBufferingUpdate(int percent) {
		notifyBufferingUpdate(percent);
	}

	void handleCompletion() {
		notifyCompletion();
	}

	void handleSeekComplete() {
		notifySeekComplete();
	}

	void handleVideoSizeChanged(int width, int height) {
		notifyVideoSizeChanged(width, height);
	}
}
