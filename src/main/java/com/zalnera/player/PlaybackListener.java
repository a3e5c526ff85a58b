package com.zalnera.player;

/**
 * 播放完毕监听对象.
 * 
 */
public interface PlaybackListener {

	/**
	 * 播放完毕后调用.
	 * 
	 * @param player
	 */
	void onCompletion(VideoPlayer player);
}
