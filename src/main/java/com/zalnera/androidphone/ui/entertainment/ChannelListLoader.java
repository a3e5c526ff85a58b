/*
 * Background thread that fetches one batch of channels for the activity's current tag and hands it
 * to a ChannelListUpdater on the UI thread. The tag id is copied at construction, so the updater
 * can detect that the user switched tags while the fetch ran.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.UuidStore;

import java.util.ArrayList;

class ChannelListLoader extends Thread {
	final ChannelListActivity activity;
	// The tag this batch is asked for.
	final int tagId;
	
	ChannelListLoader(ChannelListActivity activity) {
		this.activity = activity;
		this.tagId = activity.tagId;
	}
	
	@Override
	public void run() {
		AppLog.debug("load start");
		// Asks for 10 items, and the updater treats fewer than 10 as the last page; selectedTag is
		// the counter the updater advances after each full batch, and a null or empty client id is
		// sent as "".
		ArrayList<Channel2> list = com.jalvatia.v4.channel.ChannelListLoader.fetchChannels(activity, 
				activity.selectedTag, 10, tagId, 
				TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), 
				UuidStore.getInstance(activity).getDeviceUuid());
		
		activity.runOnUiThread(new ChannelListUpdater(this, list));
	}

}
