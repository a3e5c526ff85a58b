/*
 * Forwards the prepared event to view.readyListener, which is read on each call, so whatever
 * listener the view holds at that moment runs.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.player.VideoPlayer;

class VideoPreparedListener implements
		com.zalnera.player.PlayerPreparedListener {

	final ChannelVideoView view;

	VideoPreparedListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(VideoPlayer player) {
		view.readyListener.onPrepared(player);
	}
}
