package com.zalnera.player;

/**
 * 播放定位完毕后的监听对象.
 * 
 */
public interface PlayerSeekCompleteListener {

	/**
	 * 定位完毕后调用.
	 * 
	 * @param player
	 */
	void onSeekComplete(VideoPlayer player);
}
