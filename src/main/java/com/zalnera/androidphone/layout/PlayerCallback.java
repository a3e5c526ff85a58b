package com.zalnera.androidphone.layout;

import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;

/**
 * Callbacks raised by the player toward its host for selection, video, screen mode and playback
 * state changes.
 */
public interface PlayerCallback {
	public void onItemSelected(AdItem info);

	public void onVideoChanged(LiveInfo url);

	public void onCompletion();

	public void onScreenModeRequested(VideoScaleMode pid);

	public void onCastRequested();

	public void onSelectionRequested();

	public void onShareRequested();

	public void onPlayFinished();

	public void onError();

	/**
	 * The fragment has set up its player views; callbacks that wait for this override it.
	 */
	default void onPlayerReady() {
	}
}
