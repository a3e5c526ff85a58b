/*
 * Callback for parse failures; PlayUrlParser reports codes 100, 103 or 106, always with an empty
 * message.
 */
package com.jalvatia.v4.playback;

/**
 * 错误信息回调
 * 
 */
public interface ParseListener {
	void onError(int code, String message);
}
