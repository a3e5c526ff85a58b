package com.zalnera.player;

/**
 * 视频尺寸变化监听对象.
 * 
 */
public interface PlayerVideoSizeListener {

	/**
	 * 视频尺寸变化后调用.
	 */
	void onVideoSizeChanged(VideoPlayer player, int width, int height);
}
