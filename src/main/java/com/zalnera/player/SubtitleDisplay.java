package com.zalnera.player;

/**
 * 跟随播放器显示字幕的对象. The player hands itself over when it opens a source, so the display
 * can read the play position; start and stop follow the player's own start and release.
 */
public interface SubtitleDisplay {

	void setPlayerListener(VideoPlayer player);

	void start();

	void stop();

	/**
	 * 播放定位后调用.
	 */
	void seekToMillis(int millis);
}
