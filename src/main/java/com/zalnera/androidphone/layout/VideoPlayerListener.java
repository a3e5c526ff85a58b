package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.videoplayer.PlayerCallback;
import com.jalvatia.v4.login2.UserPrefs;

class VideoPlayerListener implements PlayerCallback {
	final VideoPlayerFragment fragment;

	VideoPlayerListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPlayStateChanged(int status) {

	}

	@Override
	public void onPlayError(int error, int info, int status) {
		// Errors are routed through message 2 on the fragment's handler, so handling runs on the
		// handler's thread.
		fragment.handler.sendEmptyMessage(2);
	}

	@Override
	public void onPlayResult(boolean success) {
	}

	// The end of a play (the view's completion, with more to play): the host stops or moves on.
	@Override
	public void onPlayFinished() {
		fragment.paused = true;
		if (fragment.callback != null) {
			AppLog.debug("mCallback onCompletion!!!");
			fragment.callback.onPlayFinished();
		}
		// Milliseconds to seconds, e.g. 125000 gives 125.
		fragment.duration = fragment.lastPosition / 1000;
	}

	@Override
	public void onBufferProgress(int percent) {
	}

	// The play is prepared: the loading dialog goes, the played address shows and the friends' comments load.
	@Override
	public void onPrepared() {
		if (fragment.dialog != null) {
			fragment.dialog.dismiss();
		}
		// Dismisses any open dialog before recording the final URL. Sharing happens only for
		// logged-in users.
		fragment.controller.setTitle(fragment.videoView.getAdUrl());
		
		if (UserPrefs.isLoggedIn(fragment.getAppContext())) {
			fragment.shareVideo();
		}
	}
}
