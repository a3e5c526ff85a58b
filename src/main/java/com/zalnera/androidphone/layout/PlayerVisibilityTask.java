package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * Shows or hides the video view on the UI thread, for the play threads.
 */
class PlayerVisibilityTask implements Runnable {

	final ChannelVideoView view;
	private final boolean show;

	PlayerVisibilityTask(ChannelVideoView view, boolean show) {
		this.view = view;
		this.show = show;
	}

	@Override
	public void run() {
		view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		if (view.coverView != null) {
			view.coverView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
}
