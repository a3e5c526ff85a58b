/*
 * Receives main-screen messages: what 0 stores a fetched message list and refreshes the unread
 * tip, and what 100 advances the banner. Each handled 100 queues the next one only while the
 * static autoScroll flag is true, so clearing that flag ends the chain.
 */
package com.zalnera.vas.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.util.ReadRecorder;

class BannerHandler extends Handler {

	final GCMainActivity activity;

	BannerHandler(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.msgList = (com.jalvatia.v4.xml.DataList) msg.obj;
			// msgItems is derived from msgList here, so it must be set before refreshMsgTip reads
			// it.
			activity.msgItems = ReadRecorder.getNewMessages(activity.msgList);
			activity.refreshMsgTip();
			break;
		case 100:
			// advance the banner every 3 seconds while auto scrolling
			if (GCMainActivity.autoScroll) {
				activity.gallery.setCurrentItem(
						activity.gallery.getCurrentItem() + 1);
				sendEmptyMessageDelayed(100, 3000);
			}
			break;
		}
	}

}
