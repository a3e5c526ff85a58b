/*
 * Background sync loop for the fragment: it fetches main messages until one fetch succeeds, then
 * the follow list and user messages for channelId, and writes each result through
 * EntertainmentChannelDao. The fragment's loadThread names the one live loader and pendingRefresh
 * asks for another pass, both read under the fragment's lock. Any exception ends the loop and is
 * only logged.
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

class MyChannelFragmentLoadThread extends Thread {

	final MyChannelFragment fragment;
	private String channelId;
	
	public MyChannelFragmentLoadThread(MyChannelFragment fragment, String channelId) {
		this.fragment = fragment;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		try {
			// Set before the loop so that the first pass always runs.
			fragment.pendingRefresh = true;
			while (true) {
				synchronized (fragment) {
					if (fragment.loadThread != this) {
						return;
					}
					
					if (fragment.getActivity() == null) {
						return;
					}
					
					// Setting pendingRefresh while a pass runs brings one more pass; otherwise the
					// thread clears loadThread and posts the refresh-complete task.
					if (!fragment.pendingRefresh) {
						fragment.loadThread = null;
						fragment.getActivity().runOnUiThread(new MyChannelFragmentRefreshTask(this));
						return;
					}
					
					fragment.pendingRefresh = false;
				}
				
				AppLog.debug("load start");
				
				// loaded is set only when the fetch returns a list, so a null result is fetched
				// again on the next pass.
				if (!fragment.loaded) {
					//get main messages
					ArrayList<Channel2> mainMsgLst = MainMessageLoader.fetchMainMessages(fragment.getActivity(), "android");
					
					if (mainMsgLst != null) {
						synchronized (fragment) {
							fragment.loaded = true;
						}
						
						EntertainmentChannelDao.syncChannels(fragment.getActivity(), mainMsgLst);
					}
				}
				
				// Rechecked after each network call, so a replaced or detached loader writes no
				// more follow or message data.
				if (fragment.loadThread != this || fragment.getActivity() == null) {
					return;
				}
			
				// With no channelId the loop returns to the lock check, and because pendingRefresh
				// was cleared, that check ends the thread unless the flag was set again.
				if (TextUtils.isEmpty(channelId)) {
					continue;
				}
				
				ArrayList<Channel2> channelsNeedUpdateLst = UserChannelLoader.fetchFollowList(fragment.getActivity(), "android", channelId, TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(fragment.getActivity()).getDeviceUuid());
				
				if (fragment.loadThread != this || fragment.getActivity() == null) {
					return;
				}
				
				if (channelsNeedUpdateLst != null) {
					EntertainmentChannelDao.syncFollows(fragment.getActivity(), channelsNeedUpdateLst, channelId);
				}
				
				ArrayList msglst = ChannelMessageLoader.fetchUserMessages(fragment.getActivity(), channelId, "android", TextUtils.isEmpty(PushReceiver.getClientId()) ? "" : PushReceiver.getClientId(), UuidStore.getInstance(fragment.getActivity()).getDeviceUuid());
				
				if (fragment.loadThread != this || fragment.getActivity() == null) {
					return;
				}
				
				if (msglst != null) {
					AppLog.error("success:msglist.size:"+msglst.size());
					EntertainmentChannelDao.updateMessages(fragment.getActivity(), msglst, channelId);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

}
