/*
 * Interface the danmaku view calls when it is ready to start and when its clock updates.
 */
package com.jalvatia.v4.controller;

import com.jalvatia.v4.model.PlaybackTimer;

/**
 * 弹幕视图的回调: 准备好可以开始, 以及弹幕时钟的更新.
 */
public interface DrawCallback {

	void onPrepared();

	void onTimerUpdate(PlaybackTimer timer);
}
