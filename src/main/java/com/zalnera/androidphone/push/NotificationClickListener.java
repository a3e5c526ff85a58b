/*
 * Handles the positive button of the push dialog by posting the legacy system notification and,
 * for types 3 and 4, opening the matching player screen. The target is the player activity when
 * the app is already running, otherwise the first activity with a "push" marker. "view_from" 10
 * and the push id travel with either intent.
 */
package com.zalnera.androidphone.push;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.push.getui.PushNotifier;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom2.UnicomCache;

class NotificationClickListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    NotificationClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	PushNotifier.getInstance(activity.getApplicationContext()).showNotificationLegacy(activity.pushInfo);
  
    	// A zero channel id means there is nothing to open, so only the notification is shown.
    	if (activity.pushInfo.channelId == 0)
    		return;
    	
    	// For type 3 the long channel id is narrowed to int to fill the video info.
    	if (activity.pushInfo.type == 3) {
			VideoInfo mPPTVChannelInfo = new VideoInfo();
			mPPTVChannelInfo.setVid((int) activity.pushInfo.channelId);
			AppLog.error("NotificationActivity1:+ pushInfo.channelid::"+activity.pushInfo.channelId);
			
			Intent channelDetailIntent = new Intent();
			channelDetailIntent.putExtra("view_from", 10);
			channelDetailIntent.putExtra("push_id", activity.pushInfo.id);
			channelDetailIntent.putExtra("videoPlayer_ChannelInfo", mPPTVChannelInfo);
			
			// An optional videoId such as "12345" becomes an AdItem time value. A non-numeric id
			// is logged and that extra is left off, but the channel still opens.
			if (!TextUtils.isEmpty(activity.pushInfo.videoId)) {
				try {
					long videoId = Long.parseLong(activity.pushInfo.videoId);
					AdItem mPPTVVideoInfo = new AdItem();
					mPPTVVideoInfo.setTimeValue(videoId);
					channelDetailIntent.putExtra("videoPlayer_Video", mPPTVVideoInfo);
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
			
			if (UnicomCache.isAppRun(activity)) {
				channelDetailIntent.setClass(activity, VideoPlayerFragmentActivity.class);
			} else {
				channelDetailIntent.setClass(activity, FirstActivity.class);
				channelDetailIntent.putExtra("startExtra", "push");
			}
			
			activity.startActivity(channelDetailIntent);
	    } else if (activity.pushInfo.type == 4) {
	    	LiveInfo live = new LiveInfo();
	    	live.setId((int)activity.pushInfo.channelId);
	    	AppLog.error("NotificationActivity2:+ pushInfo.channelid::"+activity.pushInfo.channelId);
	    	Intent intent = new Intent();
	    	intent.putExtra("videoPlayer_LiveVideo", live);
	    	intent.putExtra("push_id", activity.pushInfo.id);
	    	intent.putExtra("view_from", 10);
	    	
			if (UnicomCache.isAppRun(activity)) {
				intent.setClass(activity, VideoPlayerFragmentActivity.class);
			} else {
				intent.setClass(activity, FirstActivity.class);
				// Type 4 marks the push with the intent action rather than the "startExtra" extra
				// used for type 3.
				intent.setAction("push");
			}
			activity.startActivity(intent);
        }else if(activity.pushInfo.type == 1){
        
        }
    }
}
