package com.jalvatia.v4.play;

/**
 * 进度监听
 */
public interface ProgressListener {
	/**
	 * 更新进度
	 * @param downloaded 已完成量
	 * @param total 总量
	 */
	public void onProgress(int downloaded, int total);
}
