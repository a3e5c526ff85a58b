/*
 * Only for the view's current player, sets both states to 5 and calls the completion handler;
 * other players are ignored.
 */
package com.zalnera.player;

class VideoViewCompletionListener implements PlaybackListener {

	final BaseVideoView videoView;

	VideoViewCompletionListener(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(VideoPlayer player) {
		if (player == videoView.player) {
			// 5: 播放完毕状态
			videoView.currentState = 5;
			videoView.targetState = 5;
			videoView.handleCompletion(player);
		}
	}
}
