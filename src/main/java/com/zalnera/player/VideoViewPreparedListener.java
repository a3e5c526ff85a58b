/*
 * Adapts the player prepared callback to BaseVideoView's handlePrepared, passing the preparing
 * player along.
 */
package com.zalnera.player;

class VideoViewPreparedListener implements PlayerPreparedListener {

	final BaseVideoView videoView;

	VideoViewPreparedListener(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(VideoPlayer player) {
		videoView.handlePrepared(player);
	}
}
