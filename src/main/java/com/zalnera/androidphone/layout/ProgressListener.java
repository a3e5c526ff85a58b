/*
 * Single-method callback for playback progress, given as an int player time.
 */
package com.zalnera.androidphone.layout;

public interface ProgressListener {

	/**
	 * 播放进度回调函数.
	 */
	public void onProgress(int playerTime);
}
