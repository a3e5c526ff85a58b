/*
 * Danmu send callback: each sent text goes to the fragment's sendComment and then to its
 * addDanmaku, in that order.
 */
package com.zalnera.androidphone.layout;

class ChannelChangeListener implements DanmuSendCallback {
	final VideoPlayerFragment fragment;

	ChannelChangeListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSend(String content) {
		fragment.sendComment(content);
		fragment.addDanmaku(content);
	}
}
