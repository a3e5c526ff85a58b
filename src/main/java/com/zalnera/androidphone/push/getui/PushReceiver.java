/*
 * Receives system broadcasts and push-SDK broadcasts, keeps the push service started or stopped
 * according to user preferences, and turns incoming payloads into notifications. onReceive does
 * nothing unless background pushes are allowed or the app is running, and unless auto-download and
 * push reception are both enabled. Boot, connectivity and unlock broadcasts then start the
 * service, while SDK broadcasts carry either a payload or the client id. Payloads are decrypted,
 * parsed by parseNews and filtered by handlePayload before PushNotifier shows them. The static
 * pushStarted flag, shared by startPush, stopPush and initPushService, keeps initialize from
 * running twice.
 */
package com.zalnera.androidphone.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.slavesdk.MessageManager;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.PushPayloadCodec;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.push.PushNews;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.channel.ChannelMessage;
import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Set to true once the SDK is initialized in this process, and reset to false whenever the
	 * service is stopped.
	 */
	public static boolean pushStarted = false;
	/**
	 * The last client id delivered in an action 10002 broadcast; it stays null until one arrives.
	 */
	private static String clientId;
	
	/**
	 * Reads the nested news object. A missing required field (type, channelid, newsTitle,
	 * newsBody, indate), malformed JSON or a type above 4 yields null. Optional fields take the
	 * defaults of the opt methods.
	 */
	public static PushNews parseNews(String content){
		PushNews news = new PushNews();
		try {
			JSONObject json = new JSONObject(content);
			JSONObject item = json.getJSONObject("news");
			news.type = item.getInt("type");
			news.channelId = item.getLong("channelid");
			news.title = item.getString("newsTitle");
			news.body = item.getString("newsBody");
			news.inDate = item.getString("indate");
			news.vibration = item.optBoolean("vibration");
			news.bright = item.optBoolean("bright");
			news.ring = item.optInt("ring");
			news.play = item.optBoolean("play");
			news.id = item.optString("id");
			news.entertainmentChannelId = item.optString("entertainment_chid");

			if(news.type > 4){
				return null;
			}
			
			// A missing id is replaced by the string form of the current millis multiplied by a
			// random fraction. For example, 1000 ms times 0.5 gives "500.0".
			if(TextUtils.isEmpty(news.id)){
				news.id =  ""+ System.currentTimeMillis() * Math.random();
			}
			if(item.has("videoid")){
				news.videoId = item.getString("videoid");
			}

		} catch (Exception e) {
			news = null;
		}
		return news;
	
	}
	
	public static String getClientId(){
		return clientId;
	}
	
	/**
	 * Starts the SDK only when auto-download and push reception are on and ApiUrls.verbose is off.
	 * In every other case it stops the service, swallows any SDK exception and clears pushStarted.
	 */
	public static void startPush(Context context){
		if (DownloadConfig.getInstance(context).isAutoDownload() &&
				PrefsHelper.isPushReceived(context) && !ApiUrls.verbose) {
			AppLog.debug("push server start");
			initPushService(context);
			
		}else{
			try {
				MessageManager.getInstance().stopService(context);//个推消息服务
			} catch (Exception e) {
			}
			pushStarted =false;
		}
		AppLog.error("---Push service started?"+pushStarted);
	}
	
	/**
	 * Handles a decoded push payload.
	 * @param content
	 */
	private void handlePayload(Context context,String content){
		// Type 1 is dropped here. Type 2 is stored as a channel message and shown only if it names
		// an entertainment channel, whatever its date. Types 3 and 4 are shown only while indate
		// is not in the past. An unparsable indate throws from isExpired and is only logged by the
		// outer catch.
		try {
			if(!TextUtils.isEmpty(content)){
				PushNews news = parseNews(content);
				if(news != null && news.type != 1) {//不是订阅push
					if(news.type == 2){
						//专家频道
						if(!TextUtils.isEmpty(news.entertainmentChannelId)){
							ChannelMessage message = new ChannelMessage();
							message.channelId = news.entertainmentChannelId;
							message.setMessage(news.body);
							message.time = System.currentTimeMillis();
							EntertainmentChannelDao.addMessage(context, message);								
							PushNotifier.getInstance(context).showNotification(news);
						}
					}else if(!isExpired(news.inDate)) {
						
						PushNotifier.getInstance(context).showNotification(news);
					}
				}
				AppLog.error("push end ---" +news);
			}
		}catch(Exception ex) {
			AppLog.error("push faild ---" +ex);
		}
	}
	
	/**
	 * 停止推送服务
	 * @param context
	 */
	public static void stopPush(Context context){
		try {
			MessageManager.getInstance().stopService(context);//个推消息服务
		} catch (Exception e) {
		}
		
		pushStarted = false;
		
		AppLog.error("---Push service stoped");
	}
	
	/**
	 * Parses indate as yyyy-MM-dd HH:mm:ss in the device's default time zone. A time exactly equal
	 * to now still counts as not expired, and a null or unparsable string throws to the caller.
	 */
	private boolean isExpired(String indate) throws Exception{
		boolean expired = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = sdf.parse(indate);
		long expiredTime = d.getTime();
		if(expiredTime >= System.currentTimeMillis()){
			expired = false;
		}
		return expired;
	}

	/**
	 * 初始推送服务：个推
	 */
	private static void initPushService(Context context) {
		//个推消息服务
		try {
			// Skipped while verbose is on or the SDK is already started, so repeated boot or
			// connectivity broadcasts call initialize once until stopPush clears the flag. If
			// initialize throws, the flag stays false and the next trigger retries.
			if(!ApiUrls.verbose && !pushStarted){
				MessageManager.getInstance().initialize(context);

				pushStarted = true;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// On every connectivity change, images switch to wifi-only mode whenever the active
			// network is mobile, before any push preference is checked.
			AsyncImageView.setWifiOnly(NetworkUtil.isMobileNetwork(context));
		}
		
		 if(PrefsHelper.isPushReceivedInBackground(context) ||
				 UnicomCache.isAppRun(context)){
            if (DownloadConfig.getInstance(context).isAutoDownload() && PrefsHelper.isPushReceived(context)) {
            	AppLog.error("---Get action:"+ intent.getAction());
            	// These three system broadcasts only start the service. Any other action is
            	// treated as an SDK broadcast and read from its extras.
            	if(null != intent && ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())
            			|| ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) 
            			|| "android.intent.action.USER_PRESENT".equals(intent.getAction()) )){
            		initPushService(context);
            	}else{
            		Bundle bundle = intent.getExtras();
            		if (bundle != null) {
            			// Action 10001 carries an encrypted payload and 10002 carries the client
            			// id; every other value is ignored.
            			int action= bundle.getInt("action");
            			AppLog.error("---onReceive() action=" + action);
            			switch(action){
            			case 10001:
            			{
            				byte[] payload = bundle.getByteArray("payload");
            				if (payload != null) {
            					String content = "";
            					try {	    
            						// A decoding or decryption failure leaves content empty, and
            						// handlePayload then skips it.
            						content = PushPayloadCodec.decrypt(new String(payload, "UTF-8"), "push_key_placeholder");
            					} catch (Exception e) {
            					}
            					AppLog.error("---Got Payload:"+content);
            					handlePayload(context,content); 
            				}

            				break;
            			}
            			
            			case 10002:
            			{
            				clientId = bundle.getString("clientid");
            				AppLog.error("---cliend ID:"+clientId);
            				break;
            			}

            			default:
            				break;
            			}
            		}
            	}
            }
		 }

	}

}
