package com.zalnera.player;

/**
 * 播放信息变化监听对象.
 * 
 */
public interface PlayerInfoListener {

	/**
	 * 信息变化后调用 (701 开始缓冲, 702 缓冲结束).
	 * 
	 * @return 是否已处理
	 */
	boolean onVideoEvent(VideoPlayer player, int what, int extra);
}
