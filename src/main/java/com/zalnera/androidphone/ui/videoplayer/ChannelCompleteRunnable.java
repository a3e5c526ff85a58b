/*
 * Posted to the UI thread when play finishes; it checks for the controller when it runs, not when
 * it is posted.
 */
package com.zalnera.androidphone.ui.videoplayer;

class ChannelCompleteRunnable implements Runnable {

	final ChannelPlayerListener owner;
	
	ChannelCompleteRunnable(ChannelPlayerListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.videoView.getPlayerController() != null)
			owner.videoView.getPlayerController().onPlayFinished();
	}
}
