package com.zalnera.player;

/**
 * 播放出错监听对象.
 * 
 */
public interface PlayerErrorListener {

	/**
	 * 播放出错后调用.
	 * 
	 * @param player
	 * @param what
	 * @param extra
	 * @return 是否已处理
	 */
	boolean onError(VideoPlayer player, int what, int extra);
}
