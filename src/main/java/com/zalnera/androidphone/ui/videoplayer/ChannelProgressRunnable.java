/*
 * Although the field is named progress, it holds the play state code, which goes to the
 * controller's onPlayStateChanged on the UI thread when a controller exists.
 */
package com.zalnera.androidphone.ui.videoplayer;

class ChannelProgressRunnable implements Runnable {

	final ChannelPlayerListener owner;
	final int progress;
	
	ChannelProgressRunnable(ChannelPlayerListener owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		if (owner.videoView.getPlayerController() != null)
			owner.videoView.getPlayerController().onPlayStateChanged(progress);
	}
}
