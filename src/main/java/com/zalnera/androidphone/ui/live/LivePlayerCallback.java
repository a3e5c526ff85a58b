/*
 * Player callback for the live screen that acts only on playback errors. onError marks the
 * activity as loaded and resets the list fragment's player when the fragment exists; every other
 * event is left empty.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;

class LivePlayerCallback implements PlayerCallback {
	final LiveActivity activity;

	LivePlayerCallback(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenModeRequested(VideoScaleMode quality) {
	}

	@Override
	public void onCastRequested() {
	}

	@Override
	public void onCompletion() {
	}

	@Override
	public void onError() {
		// Setting loaded lets later radio taps in LiveItemClickListener attempt playback again.
		activity.loaded = true;
		if (activity.listFragment != null) {
			activity.listFragment.resetPlayer();
		}
	}

	@Override
	public void onVideoChanged(LiveInfo live) {
	}

	@Override
	public void onPlayFinished() {
	}

	@Override
	public void onShareRequested() {
	}

	@Override
	public void onSelectionRequested() {
	}

	@Override
	public void onItemSelected(AdItem item) {
	}
}
