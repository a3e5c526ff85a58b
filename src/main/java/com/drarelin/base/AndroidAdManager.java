/*
 * Bridges a native game layer and Android for ads, dialogs, URLs and push data, with all state
 * held on the single static instance m_manager. Static Notify_ entry points pack their arguments
 * into a Message whose what field is one of the MESSAGE_ codes and post it to m_handler, and
 * XXHandler dispatches it back to instance methods on the handler's thread. initActivity must run
 * first: it stores the activity, creates m_handler and schedules the delayed layout setup, and
 * many Notify_ methods only log when m_handler is still null. Ad records live in m_ad_baseinfo_map
 * under m_lock, and shown layouts live in m_ads_map, both keyed by ad id. Each Gonative wrapper
 * forwards to a native method only after Notify_cocosInitFinished has set mcocosInitFinished, and
 * otherwise returns 0 or only logs.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidAdManager {
	
	/**
	 * Shared instance that every static entry point and XXHandler go through, so the fields set by
	 * initActivity are the ones they all see.
	 */
	public static AndroidAdManager m_manager = new AndroidAdManager();
	/**
	 * Message codes posted to m_handler and matched by XXHandler.handleMessage in an if-else
	 * chain, so each value must stay distinct from every other code here.
	 */
	static int MESSAGE_START_AD = 0;
	static int MESSAGE_CLOSE_AD = 1;
	static int MESSAGE_HIDE_AD = 2;
	static int MESSAGE_UNHIDE_AD = 3;
	static int MESSAGE_CLOSE_ACTIVITY = 4;
	private static  int MESSAGE_REOPEN_AD = 5;
	static int MESSAGE_PLAY_VUNGLE_VEDIO = 6;
	static int MESSAGE_INIT_WALL_AD = 7;
	static int MESSAGE_DOWN_URL_OPEN = 8;
	static int MESSAGE_OPEN_URL = 9;
	
	static int MESSAGE_DELAY_INIT = 10;
	static int MESSAGE_ALI_PLAY = 11;
	static int MESSAGE_INIT_FULL_AD = 12;
	static int MESSAGE_DOWN_APPS = 13;
	
	private static  int MESSAGE_PAY_BY_TYPE = 14;
	static int MESSAGE_SET_MMPAY_INFO = 15;
	private static  int MESSAGE_MM_INIT = 16;
	static int MESSAGE_FIRST_SHOW_AD = 50;
	static int MESSAGE_DELAY_REPORT_CLIENT_ID = 51;
	static int MESSAGE_DELAY_REPORT_GETUI_DATA = 52;
	private static  int MESSAGE_EMPTY = 100;
	static int MESSAGE_AD_SHOW_TIMEOUT = 200;
	
	/**
	 * Public so callers can hand them to SendWeiBoMessage, which posts the bare code; XXHandler
	 * maps each one to an XXAndroidDevice call.
	 */
	public static int MESSAGE_WEI_BO_LOGOUT = 301;
	public static int MESSAGE_WEI_BO_GET_SCREEN_NAME = 302;
	public static int MESSAGE_WEI_BO_INTERACTIVE_LIST = 303;
	
	private static double mExitTime = 0;
	private static int  Notify_Call3String_MMPAY = 100;
	
	// 当前广告id，每次展示新广告时递增
	public static int m_cur_ad_num = 1;
	public static Rect m_ad_rect = new Rect();
	private static int m_fail_times = 0;
	static String TAGNAME = "AndroidAdManager";
	static String ADMOGONANE = "ADMOGO";
	
	XXAndroidActivityBase m_main_activity = null;
	/**
	 * Set true by initActivity; until then SendGeTuiData and SendGeTuiCid drop push data with a
	 * log.
	 */
	private Boolean m_init_succ = false;
	private RelativeLayout m_parentLayput = null;//这个是用来包含所有广告控件的
	
	/**
	 * Set by Notify_cocosInitFinished and never cleared in this class; it gates every Gonative
	 * call and ends the re-post loops for push data in XXHandler.
	 */
	boolean mcocosInitFinished = false;

	
	//保存延迟充值的延迟信息
	private XXPurchaseInfo m_delay_purchaseinfo = null;
	
	/**
	 * Keyed by ad id and read by reputAd, hideAd, unhideAd and closeAd without taking m_lock.
	 */
	private SparseArray<AdBaseLayout> m_ads_map = new SparseArray<AdBaseLayout>(); //弹出的各类广告
	/**
	 * Ad records keyed by m_ad_id; every access in this class takes m_lock around it.
	 */
	private SparseArray<BaseADInfo> m_ad_baseinfo_map = new SparseArray<BaseADInfo>(); //广告数据
	private Lock m_lock = new ReentrantLock();
	/**
	 * Created in initActivity and null before that, which is the state the null checks in the
	 * Notify_ methods test for.
	 */
	Handler m_handler = null;
	public static void Notify_Call3String(int adtype, String m_key1, String m_key2, String m_key3 )
	{
		if(adtype == Notify_Call3String_MMPAY)
		{
		}
	}
	
	/**
	 * Posts a purchase held in m_delay_purchaseinfo as MESSAGE_PAY_BY_TYPE, then clears the field
	 * so the same purchase is posted at most once; does nothing when no purchase is pending.
	 */
	public static void MMInitFinish()
	{
		if(m_manager.m_delay_purchaseinfo != null)
		{
			Message message = new Message();
            message.what = MESSAGE_PAY_BY_TYPE;
            message.obj = m_manager.m_delay_purchaseinfo;
            m_manager.m_handler.sendMessage(message);
			
			m_manager.m_delay_purchaseinfo = null;
		}		
	}
	

	/**
	 * Returns 1 once m_handler exists and 0 before initActivity; no position is read here.
	 */
	public static int Notify_GetLocationPos()
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_GetLocationPos handle empty");
		}
		else
		{
			return 1;
		}
		
		return 0;
	}
	/**
	 * The id travels boxed as an Integer, which XXHandler unboxes for hideAd; before initActivity
	 * the request is only logged and then lost.
	 */
	public static void Notify_HideAd(int ad_id)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_HideAd");
		}
		else
		{
			Log.d(TAGNAME, "Notify_HideAd1");
			Message message = new Message();
            message.what = MESSAGE_HIDE_AD;
            message.obj = ad_id;
            m_manager.m_handler.sendMessage(message);
		}
	}	
	/**
	 * Returns 0 whether or not a message was posted. For the two channels tested below, the
	 * caller's key and type are replaced with a fixed key and type 101 before the record is built.
	 */
	public static int Notify_InitFullAd(int adtype, String m_key1, String m_key2 )
	{
			//自动适配
		if(XXAndroidDevice.getUmengChannel().contentEquals("qqwin"))
		{
			m_key1 = "MOGO_KEY_QQ_PLACEHOLDER";
			adtype = 101;
			Log.d(TAGNAME, "Notify_reOpenAd qq审核");
		}
		else if(XXAndroidDevice.getUmengChannel().contentEquals("anwowin"))
		{
			m_key1 = "MOGO_KEY_ANWO_PLACEHOLDER";
			adtype = 101;
			Log.d(TAGNAME, "Notify_reOpenAd 进入安卧审核");
		}
		if(m_manager.m_handler != null)
		{
			Log.d(TAGNAME, "Notify_UnHideAd1");
			Message message = new Message();
            message.what = MESSAGE_INIT_FULL_AD;
            BaseADInfo tinfo = new BaseADInfo();
            tinfo.m_ad_show_type = 2;// 表示是全屏广告
            tinfo.m_ad_type = adtype;
            
            tinfo.m_ad_type = adtype;
            tinfo.m_key1 = m_key1;
            tinfo.m_key2 = m_key2;
            // XXHandler passes this record to InitFullAd.
            message.obj = tinfo;
            m_manager.m_handler.sendMessage(message);
		}
		return 0;
	}
	/**
	 * Returns 0 when the request was posted and -1 before initActivity; show type 3 marks the
	 * record that XXHandler hands to InitWallInfo.
	 */
	public static int Notify_InitWallAd(int adtype, String m_key1, String m_key2 )
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_CloseAd");
		}
		else
		{
			Log.d(TAGNAME, "Notify_InitWallAd  初始化广告墙 adtype=" + adtype );
			Message message = new Message();
            message.what = MESSAGE_INIT_WALL_AD;
            BaseADInfo tinfo = new BaseADInfo();
            tinfo.m_ad_show_type = 3;// 表示是广告墙
            tinfo.m_ad_type = adtype;
            tinfo.m_key1 = m_key1;
            tinfo.m_key2 = m_key2;
            message.obj = tinfo;
            m_manager.m_handler.sendMessage(message);
            return 0;
		}
		
		return -1;
	}	
	
	
	
    public static void Notify_alipay(String goodsInfo, String appScheme, String appID, int coinCount)
    {
    }
    public static void Notify_PayCoin(String goldpay_id, String goodsInfo, String appScheme, String appID, String m_act_pname, int coinCount)
    {
    }
    
    

	public static void Notify_sendWeixinMusicData(String appid, String appuserIcon, String appuserName, String imageurl, String m_place, boolean istime)
	{	
		XXAndroidDevice.sendWeixinMusicData(appid, appuserIcon, appuserName, imageurl, m_place, istime);
	}
	
	public static void Notify_sendWebDataReq(String appid, String appuserIcon, String appuserName, String imageurl, boolean istime)
	{	
		XXAndroidDevice.sendWebDataReq(appid, appuserIcon, appuserName, imageurl, istime);
	}
	
	/**
	 * createNotify receives timetype before timeinfo, which is the reverse of this method's
	 * parameter order.
	 */
	public static void Notify_OpenNotify(String titile, String text, int timeinfo, int timetype, int lightedtype )
	{
		Log.d(TAGNAME, "Notify_OpenNotify 消息通知 title=" + titile + ",body=" + text + ",delay" + timeinfo + ",type=" + timetype);
		m_manager.m_main_activity.createNotify(titile, text, timetype, timeinfo, lightedtype);
	}
	
	public static void Notify_gotoComment(String appid)
	{
		Intent local = new Intent();                            
	      local.setAction("android.intent.action.VIEW");                      
	   Uri temp_uri = Uri.parse("market://details?id=" + appid);
	      local.setData(temp_uri);                      
	      m_manager.m_main_activity.startActivity(local);  
	}
	/**
	 * Returns 1 when the play request was posted and 0 before initActivity; XXHandler then calls
	 * play_VungleVideo.
	 */
	public static int Notify_play_VungleVideo()
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_play_VungleVideo handle empty");
		}
		else
		{
			Message message = new Message();
            message.what = MESSAGE_PLAY_VUNGLE_VEDIO;
            m_manager.m_handler.sendMessage(message);
            return 1;
		}
		return 0;
	}
	public static int Notify_can_play_VungleVideo()
	{
		return 0;
	}
	/**
	 * Returns 1 when queued and 0 before initActivity; XXHandler passes the string to openUrl,
	 * which builds a VIEW intent from it.
	 */
	public static int Notify_OpenUrl(String out_url)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_play_VungleVideo handle empty");
		}
		else
		{
			Message message = new Message();
            message.what = MESSAGE_OPEN_URL;
            message.obj = out_url;
            m_manager.m_handler.sendMessage(message);
            return 1;
		}
		return 0;
	}
	

	/**
	 * Wraps url in a DownloadInfo; XXHandler's MESSAGE_DOWN_URL_OPEN branch opens m_downUrl
	 * through openUrl. Returns 1 when queued and 0 before initActivity.
	 */
	public static int Notify_downFile(String url, String adtype, String analy)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_play_VungleVideo handle empty");
		}
		else
		{
			DownloadInfo temp_downinfo = new DownloadInfo();
			temp_downinfo.m_downUrl = url;
			temp_downinfo.m_filename = adtype;
			Message message = new Message();
	        message.what = MESSAGE_DOWN_URL_OPEN;
	        message.obj = temp_downinfo;
	        m_manager.m_handler.sendMessage(message);
	        return 1;
		}
		return 0;
	}
	
	/**
	 * Here analy is kept as m_appid, and XXHandler passes that field to downApp to open the store
	 * page, rather than the url.
	 */
	public static int Notify_downApps(String url, String adtype, String analy)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_play_VungleVideo handle empty");
		}
		else
		{
			 
			DownloadInfo temp_downinfo = new DownloadInfo();
			temp_downinfo.m_downUrl = url;
			temp_downinfo.m_filename = adtype;
			temp_downinfo.m_appid = analy;
			Message message = new Message();
	        message.what = MESSAGE_DOWN_APPS;
	        message.obj = temp_downinfo;
	        m_manager.m_handler.sendMessage(message);
	        return 1;
		}
		return 0;
	}
	
	/**
	 * Shows the dialog on the UI thread via runOnUiThread. The tag comes back through
	 * GonativeMessageBoxResult with click index 0 for the first button and 1 for the second.
	 */
	public static void Notify_MessageBox(String titleStr, String bodyStr, String firstStr, String secondStr, int tag)
	{
		m_manager.m_main_activity.runOnUiThread(new MessageBoxRunnable(secondStr, titleStr, bodyStr, firstStr, tag));
	}
	
	
	/**
	 * Returns true only after the launch intent was started. Any exception while looking up or
	 * starting it is printed and yields false, and so does a missing activity.
	 */
	public static boolean Notify_OpenApp(String appName)
	{  
		boolean tempResult = false;
		if(m_manager.m_main_activity != null)
		{
			try{				
				Intent it = m_manager.m_main_activity.getPackageManager().getLaunchIntentForPackage(appName);  
				m_manager.m_main_activity.startActivity(it);
				tempResult = true;
			}catch (Exception e1) {
				e1.printStackTrace();  
			}
		}
		return tempResult;
	}
	 
	/**
	 * Call this once the native side is ready; until then every Gonative wrapper drops its call,
	 * and the delayed push-data messages keep re-posting themselves.
	 */
	public static void Notify_cocosInitFinished()
	{
		Log.d(TAGNAME, "cocos 初始化完毕");
		m_manager.mcocosInitFinished = true;
	}
	//开始展现广告 根据adtype来决定展现什么广告
	public synchronized static int Notify_StartAd(BaseADInfo info, boolean is_reput)
	{
		// A new request takes the next id from m_cur_ad_num, so the first ad gets 1 and the next
		// gets 2. A re-put keeps its existing id so its map entries stay matched. The method is
		// synchronized on the class, so two callers cannot take the same id.
		if(! is_reput)
			info.m_ad_id = m_cur_ad_num++;
		
		Log.i(TAGNAME, "Notify_StartAd adtype=" + info.m_ad_type + ", key1=" + info.m_key1 + ",key2=" + info.m_key2);
		// Type 101 with a null or empty key gets a default key; other types keep their keys.
		if(info.m_ad_type == 101)
		{		
			{
				if(info.m_key1 == null || info.m_key1.length() == 0)
				{
					info.m_key1 = "MOGO_KEY_DEFAULT_PLACEHOLDER";
				}
			}
		}
		// The channel override runs after the default and wins over it, forcing type 101 and a
		// fixed key for these two channels.
		if(XXAndroidDevice.getUmengChannel().contentEquals("qqwin"))
		{
			info.m_key1 = "MOGO_KEY_QQ_PLACEHOLDER";
			info.m_ad_type = 101;
			Log.d(TAGNAME, "Notify_reOpenAd qq审核");
		}
		else if(XXAndroidDevice.getUmengChannel().contentEquals("anwowin"))
		{
			info.m_key1 = "MOGO_KEY_ANWO_PLACEHOLDER";
			info.m_ad_type = 101;
			Log.d(TAGNAME, "Notify_reOpenAd 进入安卧审核");
		}
		
		// The record is stored before the message is posted, so Notify_reOpenAd and closeAd can
		// find it by id even before openAd runs.
		m_manager.m_lock.lock();
		m_manager.m_ad_baseinfo_map.put(info.m_ad_id, info);
		m_manager.m_lock.unlock();
		
		Message message = new Message();
        message.what = MESSAGE_START_AD;
        message.obj = info;
        // m_handler is used here without a null check, so initActivity must already have run.
        m_manager.m_handler.sendMessage(message);
		
        
		// The caller keeps this id for later hide, unhide, close and reopen calls.
		return info.m_ad_id;
	}	
	
	/**
	 * Reuses the stored record for ad_id: it overwrites the type and keys and raises
	 * m_cur_retry_times by one, then re-posts through Notify_StartAd with is_reput true so the id
	 * stays the same. Reopening ad 3 returns 3; 0 is returned when the handler or the record is
	 * missing.
	 */
	public static int Notify_reOpenAd(int ad_id,int ad_type, String m_key1, String m_key2)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_reOpenAd adtype=" + ad_type + ", key1=" + m_key1 + ",key2=" + m_key2);
		}
		else
		{
			m_manager.m_lock.lock();
			BaseADInfo tempinfo = m_manager.m_ad_baseinfo_map.get(ad_id);
			m_manager.m_lock.unlock();
			if(tempinfo == null)
			{
				Log.d(TAGNAME, "Notify_reOpenAd adtype=" + ad_type + ", key1=" + m_key1 + ",key2=" + m_key2 + ",can't find old ad,adid=" + ad_id);
			}
			else
			{
				tempinfo.m_ad_type = ad_type;
				tempinfo.m_key1 = m_key1;
				tempinfo.m_key2 = m_key2;
				tempinfo.m_cur_retry_times  = tempinfo.m_cur_retry_times + 1;
				
				return Notify_StartAd(tempinfo, true);
			}
		}
		return 0;
	}
	public static int Notify_StartAdByDirection(int showtype, int dir, int adtype, String m_key1, String m_key2, String m_key3)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_StartAdByDirection error adtype=" + adtype + ", key1=" + m_key1 + ",key2=" + m_key2);
		}
		
		return 0;
	}
	
	public static int Notify_StartAdByPosition(int adfulltype, int showtype, int pos, int adtype, String m_key1, String m_key2, String m_key3)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_StartAd adtype=" + adtype + ", key1=" + m_key1 + ",key2=" + m_key2);
		}
		else
		{
			
			Log.d(TAGNAME, "Notify_StartAdByPosition adtype=" + adtype + ", key1=" + m_key1 + ",key2=" + m_key2 + ",adfulltype" + adfulltype);
			
		}
		return 0;
	}
	
	/**
	 * The id is boxed into message.obj; XXHandler's MESSAGE_CLOSE_AD branch calls closeAd, which
	 * drops both map entries for it.
	 */
	public static void Notify_CloseAd(int ad_id)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(TAGNAME, "Notify_CloseAd");
		}
		else
		{
			Log.d(TAGNAME, "Notify_CloseAd 开始广告:" + ad_id);
			Message message = new Message();
            message.what = MESSAGE_CLOSE_AD;
            message.obj = ad_id;
            m_manager.m_handler.sendMessage(message);
		}
	}
	
	/**
	 * Defers the exit to the handler, whose MESSAGE_CLOSE_ACTIVITY branch calls onBackKeyDown;
	 * m_handler must exist.
	 */
	static void Notify_onBackKeyDown()
	{
		Message message = new Message();
        message.what = MESSAGE_CLOSE_ACTIVITY;
        m_manager.m_handler.sendMessage(message);
		
	}
	// 恢复广告
	public static void Notify_UnHideAd(int ad_id)
	{
		// Counterpart of Notify_HideAd; before initActivity nothing is posted and nothing is
		// logged.
		if(m_manager.m_handler != null)
		{
			Log.d(TAGNAME, "Notify_UnHideAd1");
			Message message = new Message();
            message.what = MESSAGE_UNHIDE_AD;
            message.obj = ad_id;
            m_manager.m_handler.sendMessage(message);
		}
	}
	

	
	
    
    /**
     * Type 101 asks MogoFullAdCanPlay and type 80 asks GuomobFullAdCanPlay, mapping true to 1 and
     * false to 0; any other type yields 0.
     */
    public static int Notify_isFullAdInited(int iAdFullType)
    {
    	if(iAdFullType == 101)
    	{
    		if(m_manager.MogoFullAdCanPlay())
    			return 1;
    		else
    			return 0;
    	}
    	else if(iAdFullType == 80)
    	{
    		if(m_manager.GuomobFullAdCanPlay())
    			return 1;
    		else
    			return 0;
    	}
    	return 0;
    	
    }
    
	/**
	 * Posts identifier as a bare code with no payload; the MESSAGE_WEI_BO_ codes are the ones
	 * XXHandler acts on.
	 */
	public void SendWeiBoMessage(int identifier)
	{
		Message temp_messge = new Message();
		temp_messge.what = identifier;
		m_manager.m_handler.sendMessage(temp_messge);
	}
	
	
	/**
	 * Dropped until both initActivity and Notify_cocosInitFinished have run. Otherwise it is
	 * posted after 4000 ms, and XXHandler forwards it to GonativeGeTuiData.
	 */
	public void SendGeTuiData(String pushdata)
	{
		if(m_init_succ == false || mcocosInitFinished == false)
		{
			Log.i(TAGNAME, "系统还没启动，忽略这种消息");
		}
		else
		{
			Message temp_messge = new Message();
            temp_messge.what = MESSAGE_DELAY_REPORT_GETUI_DATA;
            temp_messge.obj = pushdata;
            m_manager.m_handler.sendMessageDelayed(temp_messge, 4000);
		}
	}
	/**
	 * Needs only initActivity, not the native-ready flag. The message is posted after 1000 ms, and
	 * XXHandler re-posts it every 2000 ms until mcocosInitFinished is set, so an early client id
	 * is held rather than lost.
	 */
	public void SendGeTuiCid(String pushdata)
	{
		if(m_init_succ == false ||m_manager == null ||m_manager.m_handler == null)
		{
			Log.i(TAGNAME, "系统还没启动，忽略这种消息");
		}
		else
		{
			Message temp_messge = new Message();
            temp_messge.what = MESSAGE_DELAY_REPORT_CLIENT_ID;
            temp_messge.obj = pushdata;
            m_manager.m_handler.sendMessageDelayed(temp_messge, 1000);
            Log.i(TAGNAME, "SendGeTuiCid 发送消息");
		}
	}
	
	public static AndroidAdManager getManager() {
        return m_manager;
    }
	
	public AndroidAdManager() {
		
	}
	/**
	 * Must run before anything uses m_handler or m_main_activity. new XXHandler() binds to the
	 * calling thread's Looper, so this needs a thread with a Looper. The first message,
	 * MESSAGE_DELAY_INIT after 1000 ms, builds the ad layer through initadLayer.
	 */
	public void initActivity(XXAndroidActivityBase activity)
	{
		Log.i(TAGNAME, "initActivityinitActivityinitActivity initActivity onPresentScreen");
		m_main_activity = activity;
		m_init_succ = true;
		XXAndroidDevice.init(activity);
		Log.d(TAGNAME, "initActivity start1");
		//延迟一秒后再创建广告底板
		m_handler = new XXHandler();
		Message tempMessage = new Message();
		tempMessage.what = MESSAGE_DELAY_INIT;
		m_handler.sendMessageDelayed(tempMessage, 1000);
		Log.d(TAGNAME, "初始化 vungle");
	}
	
	/**
	 * Adds a full-screen RelativeLayout over the activity's content only the first time, so
	 * repeated calls do not stack layers; XXAndroidDevice.initOtherData still runs on every call.
	 */
	public void initadLayer()
	{
		if(m_parentLayput== null)
		{
			m_parentLayput = new RelativeLayout(m_main_activity);
			RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
	    	m_main_activity.addContentView(m_parentLayput, temp);
	    	Log.d(TAGNAME, "现在开始创建广告底板");
		}
		XXAndroidDevice.initOtherData();
	}
	//遇到游戏暂停的时候
	public void GamePause()
	{
	}
	
		
	//离开机器
	public void appExist()
	{
	}
	//游戏恢复的时候
	public void GameResume()
	{
	}
	
	/**
	 * Opens the market details page for appid; does nothing when no activity is set.
	 */
	public void downApp(String appid)
	{
		if(m_main_activity!= null){
			
		      Intent local = new Intent();                            
		      local.setAction("android.intent.action.VIEW");                      
		   Uri temp_uri = Uri.parse("market://details?id=" + appid);
		      local.setData(temp_uri);                      
		      m_main_activity.startActivity(local); }
	}
	
	/**
	 * Starts a VIEW intent for any URI string; does nothing without an activity.
	 */
	public void openUrl(String url)
	{
		if(m_main_activity != null)
		{
			Log.d(TAGNAME, "openUrl  " + url);
			Intent local = new Intent("android.intent.action.VIEW", Uri.parse(url));
			m_main_activity.startActivity(local);
		}
	}
	
	public void openAd(BaseADInfo baseinfo)
	{
	}
	
	public void play_VungleVideo()
	{
	}
	
	/**
	 * Returning false makes Notify_isFullAdInited report 0 for type 101.
	 */
	public Boolean MogoFullAdCanPlay()
	{
		return false;
	}
	
	public Boolean GuomobFullAdCanPlay()
	{
		Log.i("AdsMoGo", "m_guomobFull 还没有准备好");
		return false;
	}
	
	public Boolean InitFullAd(BaseADInfo baseinfo)
	{
		return false;
	}
	
	public void InitWallInfo(BaseADInfo baseinfo)
	{
	}
	
	public AdBaseLayout createAdLayout(Activity activity, BaseADInfo baseinfo, RelativeLayout layout)
	{
		return null;
	}
	
	public AdBaseLayout createAdLayoutBanner(Activity activity, BaseADInfo baseinfo, RelativeLayout layout)
	{
		return null;
	}
	
	public AdBaseLayout createAdLayoutFull(Activity activity, BaseADInfo baseinfo, RelativeLayout layout)
	{
		return null;
	}
	
	public AdBaseLayout createAdLayoutRect(Activity activity, BaseADInfo baseinfo, RelativeLayout layout)
	{
		return null;
	}
	
	/**
	 * Hands the record to InitWallInfo and returns no layout.
	 */
	public AdBaseLayout createAdLayoutWall(BaseADInfo baseinfo)
	{
		InitWallInfo(baseinfo);
		return null;
	}
	
	public void firstShow(BaseADInfo baseinfo)
	{
		reputAd(baseinfo);
	}
	
	/**
	 * Calls FirstShow on the layout stored under the record's id; ids with no layout in m_ads_map
	 * are skipped without a log.
	 */
	public void reputAd(BaseADInfo baseinfo)
	{
		AdBaseLayout layout = m_ads_map.get(baseinfo.m_ad_id);
		if(layout != null)
		{
			layout.FirstShow();
		}
	}
	
	/**
	 * HideAd(true) hides the layout and unhideAd's HideAd(false) shows it again; unknown ids are
	 * ignored.
	 */
	final void hideAd(int ad_id)
	{
		AdBaseLayout layout = m_ads_map.get(ad_id);
		if(layout != null)
		{
			layout.HideAd(true);
			Log.d(TAGNAME, "mogo 成功把广告隐藏了" + ad_id + ",size=" + m_ads_map.size());
		}
	}
	
	final void unhideAd(int ad_id)
	{
		AdBaseLayout layout = m_ads_map.get(ad_id);
		if(layout != null)
		{
			layout.HideAd(false);
			Log.d(TAGNAME, "mogo 成功把广告显示了" + ad_id + ",size=" + m_ads_map.size());
		}
	}
	
	/**
	 * Removes the id from both maps even when no layout was found. A close for an ad whose layout
	 * never appeared still frees its record, and a later Notify_reOpenAd for that id then logs
	 * that it cannot find it.
	 */
	void closeAd(int ad_id)
	{
		Log.e(TAGNAME, "准备关闭广告 " + ad_id);
		AdBaseLayout layout = m_ads_map.get(ad_id);
		if(layout != null)
		{
			Log.d(TAGNAME, "准备关闭广告 222" + ad_id);
			layout.CloseAd();
			Log.d(TAGNAME, "closeAd 成功把广告删除了" + ad_id);
		}
		else
		{
			Log.d(TAGNAME, "closeAd 找不到广告，广告删除失败" + ad_id);
		}
		m_ads_map.remove(ad_id);
		// Only the record map is accessed under m_lock, matching Notify_StartAd and
		// Notify_reOpenAd.
		m_lock.lock();
		m_ad_baseinfo_map.remove(ad_id);
		m_lock.unlock();
	}
	
	private void closeAllAd()
	{
		int size = m_ads_map.size();
		for(int i = 0; i < size; i++)
		{
			int ad_id = m_ads_map.keyAt(i);
			AdBaseLayout layout = m_ads_map.get(ad_id);
			if(layout == null)
			{
				Log.d(TAGNAME, "close ad can't find id=" + ad_id);
			}
			else
			{
				layout.CloseAd();
			}
		}
		m_ads_map.clear();
	}
	
	
	/**
	 * Sets status -1 and reports id, show type, type and retry count to the native side. The
	 * MESSAGE_AD_SHOW_TIMEOUT branch calls this only while status is still 0; a null record is
	 * ignored.
	 */
	void AdShowFail(BaseADInfo baseinfo, String errstr)
	{
		if(baseinfo != null)
		{
			Log.d("TAGNAME", "AdShowFail 广告失败 " + baseinfo.toString());
			
			baseinfo.m_ad_status = -1;// 展示失败
			m_manager.GonativeadShowFail(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type, baseinfo.m_cur_retry_times);
		}
	}
	
	
	void AdShowRequest(BaseADInfo baseinfo, String errstr)
	{
	}
	
	
	/**
	 * Status 1 makes a later timeout message only log, because that branch acts on status 0 alone.
	 */
	void AdShowSucc(BaseADInfo baseinfo, String errstr)
	{
		if(baseinfo != null)
		{
			baseinfo.m_ad_status = 1;// 展示成功
			
			m_manager.GonativeadShowSucc(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type, baseinfo.m_cur_retry_times);
		}
	}
	
	//用户关闭广告
	void userCloseAD(BaseADInfo baseinfo)
	{
		// Reports the close to the native side first, then removes the layout and the record
		// through closeAd.
		GonativeADClose(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type);
		closeAd(baseinfo.m_ad_id);
	}
	
	
	/**
	 * m_price is parsed with Double.parseDouble, so a null price throws NullPointerException and a
	 * non-numeric one throws NumberFormatException. This delta arrives in GonativeAliPayFinish as
	 * its result code, and the parsed price arrives as its delta.
	 */
	void alipayFinish(XXPurchaseInfo purchaseinfo, int delta)
	{
		GonativeAliPayFinish(delta, Double.parseDouble(purchaseinfo.m_price), purchaseinfo.m_pay_succ_get_coins);
	}
	
	
	/**
	 * Tells the native side about the exit, which is skipped before the native-ready flag is set,
	 * and then finishes the activity; without an activity it only logs.
	 */
	void onBackKeyDown()
	{
		if(m_main_activity == null)
		{
			Log.d("TAGNAME", "onBackKeyDown mExitTime=" + mExitTime + ",m_main_activity is empty");
		}
		else
		{
			GonativeGameExit(0);	
			m_main_activity.finish();
		}
	}
	
	/**
	 * Implemented in the native library and reached through the Gonative wrappers below, which
	 * hold calls back until mcocosInitFinished is set.
	 */
	public native int nativeInitFinish();
	public native int nativeGainCoin(int paysucceed, int paycoin);
    
	public native int nativeGameExit(int paysucceed);
	public native int nativeGeTuiGetCid(String cid);
	public native int nativeGeTuiData(String adtype);
	public native int nativeAliPayFinish(int result, double delta, int coins);
	public native int nativeADClose(int ad_id, int ad_showtype, int ad_type);
	
	public native int nativeMogoWallAdNum(int numtype);
	public native int nativeadShowFail(int ad_id, int ad_showtype, int ad_type, int retry_times);
	public native int nativeadShowSucc(int ad_id, int ad_showtype, int ad_type, int retry_times);
	

	public native int onVungleView(double views, double watched);
	public  native int onVungleAdStart();
	public  native int onVungleAdEnd();
	public native int nativeMessageBoxResult(int nIndex, int nClickIndex);
	public native void nativeAvatarGetFinish(String filename);
	
	public native void nativeLocalPosUpdate(int type, double longitude, double latitude);
	
	public native void nativeOnWeiBoTokenGet(String expiredtime);
	public native void nativeOnWeiBoClientResult(int result);
	
	public native void nativeOnWeiBoHttpResult(String url, String result);
	
	
	/**
	 * Every Gonative wrapper follows this pattern. Before Notify_cocosInitFinished it returns 0,
	 * or for void ones does nothing beyond an optional log, and the call is dropped rather than
	 * queued; afterwards it forwards its arguments unchanged.
	 */
	int GonativeInitFinish()
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeInitFinish();
    	}
		return 0;
	}
	
	
	int GonativeGainCoin(int paysucceed,int paycoin)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeGainCoin(paysucceed, paycoin);
    	}
		return 0;
		
	}
		

	
	int GonativeGameExit(int paysucceed)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeGameExit(paysucceed);
    	}
		return 0;
	}
	
	int GonativeGeTuiGetCid(String cid)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeGeTuiGetCid(cid);
    	}
		return 0;
	}
	
	int GonativeGeTuiData(String adtype)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeGeTuiData(adtype);
    	}
		return 0;
	}

	int GonativeAliPayFinish(int esult, double delta, int coins)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeAliPayFinish(esult, delta, coins);
    	}
		return 0;
	}
	
	int GonativeADClose(int ad_id, int ad_showtype,int ad_type)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeADClose( ad_id,  ad_showtype,  ad_type);
    	}
		return 0;
	}
	
	int GonativeMogoWallAdNum(int numtype)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeMogoWallAdNum( numtype);
    	}
		return 0;
	}
	
	int GonativeadShowFail(int ad_id,int ad_showtype, int ad_type,int retry_times)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeadShowFail( ad_id,  ad_showtype, ad_type, retry_times);
    	}
		return 0;
	}
	
	
	int GonativeadShowSucc(int ad_id,int ad_showtype, int ad_type,int retry_times)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		return nativeadShowSucc( ad_id,  ad_showtype, ad_type, retry_times);
    	}
		return 0;
	}
	
	
	/**
	 * These three use an early return but behave like the other wrappers.
	 */
	int GonativeonVungleView(double num1, double num2)
	{
		if(m_manager.mcocosInitFinished == false)
		{
			return 0;
		}
    	return onVungleView(num1, num2);
	}
	
	int GonativeonVungleAdStart()
	{
		if(m_manager.mcocosInitFinished == false)
		{
			return 0;
		}
    	return onVungleAdStart();
	}
	
	int GonativeonVungleAdEnd()
	{
		if(m_manager.mcocosInitFinished == false)
		{
			return 0;
		}
    	return onVungleAdEnd();
	}
	
	
	/**
	 * Reached from the dialog button listeners; a click made before the native side is ready is
	 * lost.
	 */
	void GonativeMessageBoxResult(int nIndex, int nClick)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    		
    	}
    	else
    	{
    		nativeMessageBoxResult(nIndex, nClick);
    	}
	}
	
	void GonativeAvatarGetFinish(String url)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    		Log.d(TAGNAME, "GonativeAvatarGetFinish path=" + url);
    	}
    	else
    	{
    		nativeAvatarGetFinish(url);
    	}
	}
	
	/**
	 * Before the native side is ready the position is only logged.
	 */
	void GonativeLocalPosUpdate(int type, double longitude, double latitude)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    		Log.d(TAGNAME, "GonativeLocalPosUpdate flag=" + type + ",la=" + longitude + ",lo=" + latitude);
    	}
    	else
    	{
    		nativeLocalPosUpdate(type, longitude, latitude);
    	}
	}
	
	void GonativeOnWeiBoTokenGet(String tokenRelo)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		nativeOnWeiBoTokenGet(tokenRelo);
    	}
	}
	
	void GonativeOnWeiBoClientResult(int resultCorrect)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    	}
    	else
    	{
    		nativeOnWeiBoClientResult(resultCorrect);
    	}
	}

	
	void GonativeOnWeiBoHttpResult(String url, String jsonStr)
	{
		if(m_manager.mcocosInitFinished == false)
    	{
    		Log.d(TAGNAME, "wei bo mcocosInit not finished");
    	}
    	else
    	{
    		Log.d(TAGNAME, "wei bo call native on weibo http result");
    		nativeOnWeiBoHttpResult(url, jsonStr);
    	}
	}
	

}
