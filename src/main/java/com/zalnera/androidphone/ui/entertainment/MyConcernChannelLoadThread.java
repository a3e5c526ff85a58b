/*
 * Background sync loop for MyConcernChannelActivity, gated by the activity's loadThread and
 * pendingRefresh under its lock. When channelId equals categoryId a pass fetches main messages
 * until one fetch succeeds, then user detail, then user messages; any other channelId syncs only
 * the user detail. Results go through EntertainmentChannelDao, and when no pass is pending the
 * thread posts MyConcernChannelRefreshTask.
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

class MyConcernChannelLoadThread extends Thread {

	final MyConcernChannelActivity activity;
	private String channelId;
	private String categoryId;
	
	public MyConcernChannelLoadThread(MyConcernChannelActivity activity, String channelId, String categoryId) {
		this.activity = activity;
		this.channelId = channelId;
		this.categoryId = categoryId;
	}

	@Override
	public void run() {
		for (; ; ) {
			synchronized (activity) {
				if (activity.loadThread != this) {
					return;
				}
					
				if (!activity.pendingRefresh) {
					activity.loadThread = null;
					activity.runOnUiThread(new MyConcernChannelRefreshTask(this));
					return;
				}
					
				activity.pendingRefresh = false;
			}
			
			AppLog.debug("load start");
			
			// channelId must be non-null here, because equals is called on it before the empty
			// check below.
			if (channelId.equals(categoryId) && !activity.loaded) {
				//get main messages
				ArrayList<Channel2> mainMsgLst = MainMessageLoader.fetchMainMessages(activity, "android");
				
				if (mainMsgLst != null) {
					synchronized (activity) {
						activity.loaded = true;
					}
						
					EntertainmentChannelDao.syncChannels(activity, mainMsgLst);
				}
			}
			
			if (activity.loadThread != this) {
				return;
			}
			
			if (TextUtils.isEmpty(channelId)) {
				continue;
			}
			
			ArrayList<Channel2> channelsNeedUpdateLst = UserChannelLoader.fetchUserDetail(activity, categoryId, channelId, TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(activity).getDeviceUuid());
			
			if (activity.loadThread != this) {
				return;
			}
			
			if (channelsNeedUpdateLst != null && !channelsNeedUpdateLst.isEmpty()) {
				EntertainmentChannelDao.syncFollows(activity, channelsNeedUpdateLst, channelId);
			} else {
				// When the follow result is null or empty and the cursor has no rows (moveToFirst
				// is false for an empty cursor), MyConcernChannelShowTask shows the loading view
				// on the UI thread.
				if (activity.cursor == null || !activity.cursor.moveToFirst()) {
					activity.runOnUiThread(new MyConcernChannelShowTask(this));
				}
			}
			
			// For a channelId other than categoryId, the pass ends before the message fetch.
			if (!channelId.equals(categoryId)) {
				continue;
			}
			
			ArrayList msglst = ChannelMessageLoader.fetchUserMessages(activity, categoryId, "android", TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(activity).getDeviceUuid());
			
			if (activity.loadThread != this) {
				return;
			}
			
			if (msglst != null) {
				AppLog.error("success:msglist.size:"+msglst.size());
				EntertainmentChannelDao.updateMessages(activity, msglst, channelId);
			}
		}
	}

}
