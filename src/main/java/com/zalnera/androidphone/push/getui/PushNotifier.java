/*
 * Turns a parsed PushNews into a status-bar notification whose tap target depends on the news
 * type. showNotification makes a bare Notification with icon, auto-cancel and default effects,
 * builds an Intent for types 1 to 4, passes it to buildNotification for a custom RemoteViews
 * layout with title, body and time, then posts it under one shared tag. When the app is not
 * running, the Intent goes through FirstActivity with launch extras instead of opening the target
 * screen directly. One instance per process is reached through getInstance, and its notifyId
 * counter is the state shared between calls.
 */
package com.zalnera.androidphone.push.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.push.PushNews;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom2.UnicomCache;

public class PushNotifier {
	/**
	 * Every notification is posted under this tag, so the tag together with the id decides whether
	 * a new post replaces an earlier one.
	 */
	private final String notifyTag = "push_notify";
	/**
	 * Starting id for types 2 to 4, incremented after each post so those notifications stack
	 * instead of replacing each other; type 1 uses the channel id instead.
	 */
	private int notifyId = 0xff0000;
	private static PushNotifier instance;
	private Context context;
	private PushNotifier(Context context){
		this.context = context;
	}
	
	/**
	 * Double-checked lazy creation: the context from the first call is kept for the life of the
	 * process, and contexts passed on later calls are ignored.
	 */
	public static PushNotifier getInstance(Context context){
		if(instance == null){
			synchronized (PushNotifier.class) {
				if(instance == null){
					instance = new PushNotifier(context);
				}
				
			}
		}
		
		return instance;
	}
	
	/**
	 * 构建通知
	 */
	private Notification buildNotification(Notification notification, Context context,String title,String message,PendingIntent pendingIntent) {
		// Fills the caller's Notification in place with the tap intent and a custom content view,
		// and returns that same object.
		notification.contentIntent = pendingIntent;

		notification.contentView = new RemoteViews(context.getPackageName(),R.layout.layout_remoteview_update);
		notification.contentView.setTextViewText(R.id.title,title); // 标题
		notification.contentView.setTextViewText(R.id.message,message); // 内容
		// The time text comes from DateUtils3 with offset 0 and pattern HH:mm, so the layout shows
		// hours and minutes such as 14:05.
		String pft = DateUtils3.formatOffsetDate(0, "HH:mm");
		notification.contentView.setTextViewText(R.id.date, pft);  //时间
		

		return notification;
		
	}
	
	
	@Deprecated
	public void showNotificationLegacy(PushNews news){
	}
	
	public void showNotification(PushNews news) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Built through the public Notification fields: DEFAULT_ALL turns on the default sound,
        // vibration and lights, and FLAG_AUTO_CANCEL removes the notification when it is tapped.
        Notification notification = new Notification();
        notification.icon = R.drawable.push_icon;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        
        // A type outside 1 to 4 matches no case, so nothing is posted and only the log line runs.
        switch (news.type) {
        case 1:
        {
        	Intent i = new Intent();
    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        	// If the app is not running, the tap cold-starts FirstActivity as the launcher would,
        	// carrying a startExtra marker and the push id; otherwise it opens SubscribeActivity
        	// and clears any activities above it.
        	if(!UnicomCache.isAppRun(context)){
	    		i.setClass(context, FirstActivity.class);
	    		i.addCategory(Intent.CATEGORY_LAUNCHER);
	    		i.setAction(Intent.ACTION_MAIN);
	    		i.putExtra("startExtra", "push_2");
	    		i.putExtra("pushid", news.id);
        	} else {
        		i.setClass(context, SubscribeActivity.class);
        		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	}
        	
        	// The channel id, cast to int, is both the PendingIntent request code and the
        	// notification id, so a later push for the same channel replaces the earlier
        	// notification. With flags 0, an existing matching PendingIntent is reused as it
        	// stands.
        	notification = buildNotification(notification, context, news.title, news.body, PendingIntent.getActivity(context, (int)news.channelId, i, 0));
        	notificationManager.notify(notifyTag, (int)news.channelId, notification );
        	break;
        }
        case 2:
        {
        	Intent i = new Intent(context,MyChannelDetailActivity.class);

			// A minimal Channel2 that carries only the entertainment channel id, with empty text
			// fields, is what the detail screen receives as entertainment_follow.
			Channel2 follow = new Channel2();
			follow.channelId = news.entertainmentChannelId;
			follow.title = "";
			follow.imageUrl = "";
			follow.description = "";
			
	    	if(!UnicomCache.isAppRun(context)){
	    		i.setClass(context, FirstActivity.class);
	    		i.addCategory(Intent.CATEGORY_LAUNCHER);
	    		i.setAction(Intent.ACTION_MAIN);
	    		i.putExtra("startExtra", "push_3");
	    		i.putExtra("pushid", news.id);
	    	} else {
	    		i.setClass(context, MyChannelDetailActivity.class);
	    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	}
			
			i.putExtra("entertainment_follow", follow);
            i.putExtra("entertainment_view_visiable", 0);
            i.putExtra("view_from", 33);
            // notifyId is both the request code and the notification id, and it is incremented
            // after posting. The first such post uses 0xff0000 and the next 0xff0001, so each
            // expert-channel push gets its own entry.
            notification = buildNotification(notification, context, news.title, news.body, PendingIntent.getActivity(context, notifyId, i, 0));
        	notificationManager.notify(notifyTag, notifyId++, notification);
	        break;
        }
        case 3:
        case 4:
        {
        	Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
	    	String title = "";
	    	if(news.type == 3){
				VideoInfo vInfo = new VideoInfo();
				// The channel id is narrowed to int before it is widened back to long, so only its
				// low 32 bits reach the video id.
				vInfo.setVid((long)(int)news.channelId);
				intent.putExtra("view_from", 10);
				intent.putExtra("push_id", news.id);
				intent.putExtra("detail", vInfo);
				// A numeric videoid is passed to the player as an AdItem time value. A non-numeric
				// one is logged, and the notification still goes out without it.
				if (!TextUtils.isEmpty(news.videoId)) {
					try {
						long time = Long.parseLong(news.videoId);
						AdItem adItem = new AdItem();
						adItem.setTimeValue(time);
						intent.putExtra("videoPlayer_Video", adItem);	
					} catch (Exception e) {
						AppLog.errorWithThrowable(e.toString(), e);
					}
				}
				
				// The intent built above is retargeted to ChannelDetailActivity and keeps every
				// extra already put on it.
				intent.setClass(context,ChannelDetailActivity.class);
				intent.putExtra("show_player", 0);
	    		// If the app is not running, the detail intent is nested as the redirect extra of
	    		// a FirstActivity intent, so the app starts normally and can then open the detail.
	    		if(!UnicomCache.isAppRun(context)){ 		
					Intent redirect = new Intent();
					redirect.setClass(context,FirstActivity.class);
					redirect.putExtra("pushid", news.id);
					redirect.putExtra("redirect", intent);
					redirect.setAction(Intent.ACTION_MAIN);
					redirect.putExtra("startExtra", "push");
					intent = redirect;
	    		} 
	    		
	    		title = news.title;
	    		
			}else if(news.type == 4){
				// Live pushes carry the live id in channelId, narrowed to int.
				LiveInfo live = new LiveInfo();
				live.setId((int)news.channelId);
				intent.putExtra("video", live);
				intent.putExtra("push_id", news.id);
				intent.putExtra("view_from", 10);
				intent.setClass(context, LiveDetailActivity.class);
	    		intent.putExtra("show_player", 0);

	    		if(!UnicomCache.isAppRun(context)){ 		
					Intent redirect = new Intent();
					redirect.putExtra("redirect", intent);
					redirect.setClass(context, FirstActivity.class);
					redirect.setAction(Intent.ACTION_MAIN);
					redirect.putExtra("pushid", news.id);
					redirect.putExtra("startExtra", "push");
					intent = redirect;
	    		} 
	    		
	    		title = news.title;
			}
			
			// An empty push title falls back to the version_name string resource.
			if(TextUtils.isEmpty(title)){
				title = context.getString(R.string.version_name);
			}
			
	    	notification = buildNotification(notification, context, title, news.body, PendingIntent.getActivity(context, notifyId, intent, 0));
        	notificationManager.notify(notifyTag, notifyId ++, notification );
			
	    	break;
        }
        }
    
		AppLog.error("send->---");
	}
	
}
