package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.androidphone.layout.ChannelVideoView;

/**
 * channel player listener
 */
public class ChannelPlayerListener implements PlayerCallback {
	/**
	 * Passes each player event on to the video view's media controller, play reporter and play
	 * listener. Any that is absent is skipped.
	 */
	ChannelVideoView videoView;

	/**
	 * 解码方式 ("1" 系统播放器, "2" 软解) and 错误类型 of the current play, set by the view's
	 * listeners.
	 */
	public String decodeType;
	public String errorType;
	
	public ChannelPlayerListener(ChannelVideoView videoView) {
		this.videoView = videoView;
	}
	@Override
	public void onPrepared() {
		if (videoView == null)
			return;
		// Prepared, error and buffer events reach the controller directly on the caller's thread.
		if (videoView.getPlayerController() != null)
			videoView.getPlayerController().onPrepared();
		if (videoView.getPlayerCallback() != null)
			videoView.getPlayerCallback().onPrepared();
	}

	@Override
	public void onPlayStateChanged(int stateCode) {
		if (videoView == null || videoView.getActivity() == null)
			return;
		// Controller updates for state, mute result and finish are posted to the UI thread. The
		// reporter and play listener are called on the caller's thread. Without a host activity the
		// whole event is dropped, listeners included.
		videoView.getActivity().runOnUiThread(new ChannelProgressRunnable(this, stateCode));
		if (videoView.getDacHelper() != null)
			videoView.getDacHelper().onStatusChanged(stateCode);
		if (videoView.getPlayerCallback() != null)
			videoView.getPlayerCallback().onPlayStateChanged(stateCode);
	}

	@Override
	public void onPlayError(int code, int wac, int was) {
		if (videoView == null)
			return;
		if (videoView.getDacHelper() != null)
			videoView.getDacHelper().onError(code, wac, was);
		if (videoView.getPlayerController() != null)
			videoView.getPlayerController().onPlayError(code, wac, was);
		if (videoView.getPlayerCallback() != null)
			videoView.getPlayerCallback().onPlayError(code, wac, was);
	}

	@Override
	public void onPlayResult(boolean muted) {
		if (videoView == null || videoView.getActivity() == null)
			return;
		videoView.getActivity().runOnUiThread(new ChannelMuteRunnable(this, muted));
		if (videoView.getPlayerCallback() != null)
			videoView.getPlayerCallback().onPlayResult(muted);
	}

	@Override
	public void onBufferProgress(int bufferProgress) {
		if (videoView != null) {
			if (videoView.getPlayerController() != null)
				videoView.getPlayerController().onBufferProgress(bufferProgress);
			if (videoView.getDacHelper() != null)
				videoView.getDacHelper().onBufferUpdate(bufferProgress);
			if (videoView.getPlayerCallback() != null)
				videoView.getPlayerCallback().onBufferProgress(bufferProgress);
		}
	}

	@Override
	public void onPlayFinished() {
		if (videoView == null || videoView.getActivity() == null)
			return;
		videoView.getActivity().runOnUiThread(new ChannelCompleteRunnable(this));
		if (videoView.getPlayerCallback() != null)
			videoView.getPlayerCallback().onPlayFinished();
	}
}
