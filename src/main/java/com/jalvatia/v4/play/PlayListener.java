package com.jalvatia.v4.play;

/**
 * 解析并播放视频监听
 */
public interface PlayListener {
	/**
	 * 解析地址成功并播放视频
	 */
	public void onResolved();
	/**
	 * 解析地址失败
	 */
	public void onUnresolved();
}
