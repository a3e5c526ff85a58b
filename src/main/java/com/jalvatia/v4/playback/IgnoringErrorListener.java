/*
 * No-op ParseListener that resolvePlayUrl substitutes when the caller passes a null listener.
 */
package com.jalvatia.v4.playback;

/** 空实现，用于忽略错误异常 **/
final class IgnoringErrorListener implements ParseListener {
	@Override
	public void onError(int code, String message) {
	}
}
