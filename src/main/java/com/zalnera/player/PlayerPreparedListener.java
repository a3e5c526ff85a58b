package com.zalnera.player;

/**
 * 播放准备好了监听对象.
 * 
 */
public interface PlayerPreparedListener {

	/**
	 * 播放准备完毕后调用.
	 * 
	 * @param player
	 */
	void onPrepared(VideoPlayer player);
}
