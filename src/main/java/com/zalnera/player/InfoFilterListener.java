package com.zalnera.player;

/**
 * @className com.zalnera.player.InfoFilterListener
 * @description The proxy class which holds the reference of BaseVideoView.
 * 
 */
class InfoFilterListener implements PlayerInfoListener {

	final BaseVideoView videoView;

	InfoFilterListener(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onVideoEvent(VideoPlayer mediaPlayer, int what, int extra) {
		// Events from any player other than the view's current one are reported as handled and
		// never reach the view.
		if (mediaPlayer != videoView.player) {
			return true;
		}

		return videoView.handleInfo(mediaPlayer, what, extra);
	}
}
