/*
 * Dialog button handler that, for any button pressed, hands the view's current player to the
 * view's retry listener when one is set.
 */
package com.zalnera.player;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final BaseVideoView videoView;

	DialogClickListener(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (videoView.retryListener != null) {
			videoView.retryListener.onRetry(videoView.player);
		}
	}
}
