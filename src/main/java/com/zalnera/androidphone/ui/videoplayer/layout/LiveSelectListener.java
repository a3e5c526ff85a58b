/*
 * Receives the program picked in the list built by showItem. It writes date, sid, code and title
 * into the LiveInfo that was playing when the panel opened, plays that same object again and
 * closes the panels.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.jalvatia.v4.stream.LiveInfo;

class LiveSelectListener implements LiveVideoItemClickListener{
	final PlayerControlLayout layout;
	final LiveInfo liveInfo;
	LiveSelectListener(PlayerControlLayout player, LiveInfo liveInfo) {
		this.layout = player;
		this.liveInfo = liveInfo;
	}
	@Override
	public void onLiveSelected(String sid, String code, String date, String title) {
		liveInfo.date = date;
		liveInfo.sid = sid;
		liveInfo.code = code;
		liveInfo.setTitle(title);
		// The same LiveInfo instance is changed in place and then set, not a new one.
		layout.controller3.controlListener.setPlayItem(liveInfo);
		layout.hidePanels();
	}
}
