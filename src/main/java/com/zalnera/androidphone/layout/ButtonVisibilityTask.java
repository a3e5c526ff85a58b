/*
 * Runnable that shows the controller's action button when the view reports hasSource(3) and hides
 * it otherwise; it does nothing if the controller returns no button.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.Button;

/**
 * Refresh button visibility task.
 */
class ButtonVisibilityTask implements Runnable {

	final ChannelVideoView view;

	ButtonVisibilityTask(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// view.playerController must be non-null when this runs, since it is dereferenced without
		// a check.
		Button bHdButton = view.playerController.getActionButton();
		if (bHdButton != null) {
			if (view.hasSource(3)) {
				bHdButton.setVisibility(View.VISIBLE);
			} else {
				bHdButton.setVisibility(View.GONE);
			}
		}
	}
}
