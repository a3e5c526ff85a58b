package com.zalnera.player;

/**
 * 缓冲进度监听对象.
 * 
 */
public interface PlayerBufferingListener {

	/**
	 * 缓冲进度更新后调用.
	 * 
	 * @param player
	 * @param percent
	 */
	void onBufferingUpdate(VideoPlayer player, int percent);
}
