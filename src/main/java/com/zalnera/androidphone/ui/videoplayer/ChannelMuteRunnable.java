/*
 * Passes the muted flag to the controller's onPlayResult on the UI thread, and skips the call if
 * no controller exists when it runs.
 */
package com.zalnera.androidphone.ui.videoplayer;

class ChannelMuteRunnable implements Runnable {

	final ChannelPlayerListener owner;
	final boolean muted;

	ChannelMuteRunnable(ChannelPlayerListener owner, boolean muted) {
		this.owner = owner;
		this.muted = muted;
	}
	
	@Override
	public void run() {
		if (owner.videoView.getPlayerController() != null)
			owner.videoView.getPlayerController().onPlayResult(muted);
	}
}
