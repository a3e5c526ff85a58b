/*
 * Runs the fragment's message loop. Message 1 re-posts itself every 1000 ms to auto-hide the
 * controller until the controller is stopped. Message 2 handles a play error: it leaves full
 * screen or finishes the activity, then moves to a previous source or shows an error. Message 3
 * shows the overlay.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.dialog.DialogFactory;

class PlayerMessageHandler extends Handler {
	final VideoPlayerFragment fragment;

	PlayerMessageHandler(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1: periodic progress refresh, 2: playback error, 3: show the overlay
		if (msg.what == 1) {
			// With no controller the loop keeps posting; a stopped controller ends it because
			// nothing is re-posted.
			if (fragment.controller != null) {
				if (fragment.controller.isStopped()) {
					return;
				}
				fragment.controller.autoHide();
			}
			fragment.handler.sendEmptyMessageDelayed(1, 1000);
		} else if (msg.what == 2) {
			if (fragment.controller.isFullScreen()) {
				// In full screen with autoPlay and a callback, the view drops to HALF mode and
				// error handling goes on. Otherwise a toast is shown, the activity finishes and
				// nothing more runs.
				if (fragment.autoPlay && fragment.callback != null) {
					fragment.callback.onScreenModeRequested(VideoScaleMode.HALF);
				} else {
					DialogFactory.makeToast(fragment.appContext.getString(R.string.tip_failed_1), fragment.appContext);
					fragment.finishActivity();
					return;
				}
			}

			// A previous source is tried only while the fragment is attached to an activity;
			// otherwise, or when none exists, the play error view is shown.
			if (fragment.getActivity() != null && fragment.hasPreviousSource()) {
				fragment.selectPlayer();
				AppLog.debug("tryNextQuality");
			} else {
				fragment.showError(PlayErrorType.PLAY_ERROR);
			}
		} else if (msg.what == 3) {
			fragment.showOverlay();
		}
	}

}
