/*
 * Background sync loop for MyChannelActivity: each pass fetches main messages until one fetch
 * succeeds, then user detail and user messages for channelId, and stores the results through
 * EntertainmentChannelDao. activity.syncThread marks the live loader and loadPending requests
 * another pass, both checked under the activity's lock. When no pass is pending, the thread clears
 * syncThread and posts MyChannelRefreshTask to the UI thread.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.ChannelMessageLoader;
import com.jalvatia.v4.channel.MainMessageLoader;
import com.jalvatia.v4.channel.UserChannelLoader;
import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.jalvatia.v4.db.UuidStore;

import java.util.ArrayList;

class MyChannelLoadThread extends Thread {

	final MyChannelActivity activity;
	private String channelId;
	
	public MyChannelLoadThread(MyChannelActivity activity, String channelId) {
		this.activity = activity;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		for (; ; ) {
			synchronized (activity) {
				if (activity.syncThread != this) {
					return;
				}
					
				// loadPending is cleared before the fetches, so setting it again during a pass,
				// once or many times, schedules one more pass.
				if (!activity.loadPending) {
					activity.syncThread = null;
					activity.runOnUiThread(new MyChannelRefreshTask(this));
					return;
				}
					
				activity.loadPending = false;
			}
			
			AppLog.debug("load start");
			
			if (!activity.dataLoaded) {
				//get main messages
				ArrayList<Channel2> mainMsgLst = MainMessageLoader.fetchMainMessages(activity, "android");
				
				if (mainMsgLst != null) {
					synchronized (activity) {
						activity.dataLoaded = true;
					}
						
					EntertainmentChannelDao.syncChannels(activity, mainMsgLst);
				}
			}
			
			// A replaced loader stops here and after each later network call, so it writes no
			// follow or message data.
			if (activity.syncThread != this) {
				return;
			}
			
			// With an empty channelId only main messages sync, and the next lock check then ends
			// the loop unless loadPending was set again.
			if (TextUtils.isEmpty(channelId)) {
				continue;
			}
			
			ArrayList<Channel2> channelsNeedUpdateLst = UserChannelLoader.fetchUserDetail(activity, channelId, channelId, TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(activity).getDeviceUuid());
			
			if (activity.syncThread != this) {
				return;
			}
			
			if (channelsNeedUpdateLst != null) {
				EntertainmentChannelDao.syncFollows(activity, channelsNeedUpdateLst, channelId);
			}
			
			ArrayList msglst = ChannelMessageLoader.fetchUserMessages(activity, channelId, "android", TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(activity).getDeviceUuid());
			
			if (activity.syncThread != this) {
				return;
			}
			
			if (msglst != null) {
				AppLog.error("success:msglist.size:"+msglst.size());
				EntertainmentChannelDao.updateMessages(activity, msglst, channelId);
			}
		}
	}

}
