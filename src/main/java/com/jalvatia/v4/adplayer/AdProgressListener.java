/*
 * Callbacks for the begin and end of each ad stage: the request, the material download and
 * playback.
 */
package com.jalvatia.v4.adplayer;

/**
 * 广告各阶段的开始和结束: 请求广告信息、下载素材、播放.
 */
public interface AdProgressListener {

	void onRequestBegin();

	void onRequestEnd();

	void onMaterialBegin();

	void onMaterialEnd();

	void onPlayBegin();

	void onPlayEnd();
}
