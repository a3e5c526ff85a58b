/*
 * Runnable that re-runs the view's playback check each time it is posted.
 */
package com.zalnera.androidphone.layout;

/**
 * Playback check task.
 */
class PlaybackCheckTask implements Runnable {

	final ChannelVideoView view;

	PlaybackCheckTask(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.checkPlaying()) {
		}
	}
}
