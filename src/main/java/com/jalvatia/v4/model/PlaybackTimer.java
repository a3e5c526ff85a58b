package com.jalvatia.v4.model;

/**
 * The bullet comments' clock: where the comment view's playback stands, in ms.
 */
public class PlaybackTimer {
	public long currentMillis;
}
