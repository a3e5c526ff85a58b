package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.detail.PlayMode;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;

/**
 * Player events of the live detail screen: the full-screen button switches between full and half
 * screen, and a channel picked in the player becomes the screen's channel.
 */
class PlayerListenerImpl implements PlayerCallback {
	final LiveDetailActivity activity;

	PlayerListenerImpl(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenModeRequested(VideoScaleMode mode) {
		activity.displayMode = activity.displayMode == PlayMode.MODE_FULLPLAY ? PlayMode.MODE_HALFPLAY
				: PlayMode.MODE_FULLPLAY;
		activity.playerManager.setMode(activity.displayMode);
		activity.onOrientationChanged(activity.playerManager.getOrientation());
	}

	@Override
	public void onVideoChanged(LiveInfo live) {
		if (live != null) {
			activity.video = live;
			activity.videoId = live.getId();
		}
	}

	@Override
	public void onItemSelected(AdItem info) {
	}

	@Override
	public void onCompletion() {
	}

	@Override
	public void onCastRequested() {
	}

	@Override
	public void onSelectionRequested() {
	}

	@Override
	public void onShareRequested() {
	}

	@Override
	public void onPlayFinished() {
	}

	@Override
	public void onError() {
	}
}
