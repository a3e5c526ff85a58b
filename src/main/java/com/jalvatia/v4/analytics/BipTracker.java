/*
 * Collects user-interaction analytics on one background worker thread and batches them for upload.
 * The static track methods wrap each event in a task and enqueue it. The worker runs the tasks in
 * order, and the record methods build a BipParams entry and append it to the shared pending
 * buffer. When enough text has accumulated, or on stop, flush queues a BipSender, which posts the
 * buffer with the common parameters that the init task filled in. start must run for the worker to
 * exist.
 */
package com.jalvatia.v4.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.recommend.RecommendType;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.CoverInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BipTracker {

	Context context;
	static BipTracker instance;
	

	/**
	 * Static flags shared by all tasks: stopped ends the worker loop, and sending blocks new
	 * flushes while a send is running.
	 */
	static boolean stopped = false;
	static boolean sending = false;
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


	/**
	 * Maps tab or page names to page URLs; filled by the constructor and used for tab pages and
	 * page changes.
	 */
	private static HashMap<String, String> pageUrls = new HashMap<String, String>();

	Thread worker;
	/**
	 * Set by the worker before it waits; enqueue notifies only when this is true.
	 */
	boolean waiting = false;
	/**
	 * Page URL of the previous record, written into each new record as its referrer.
	 */
	private String lastPageUrl = null;

	ArrayList<Runnable> taskQueue = new ArrayList<Runnable>();

	/**
	 * Stays -1 until start and the first page change; buildQuery omits t and i while these are not
	 * positive.
	 */
	private long startTime = -1;
	private long pageStartTime = -1;
	private String currentPage = "home";

	protected LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	StringBuffer pending = new StringBuffer();

	private Runnable initTask = new BipInitTask(this);

	private BipTracker(Context context){
		this.context = context;
		pageUrls.put("home", "app://aph.video.example/v4/home");
		pageUrls.put("category", "app://aph.video.example/v4/cate");
		pageUrls.put("find", "app://aph.video.example/v4/discover");
		pageUrls.put("user", "app://aph.video.example/v4/usercenter");
	}
	
	/**
	 * Lazy singleton guarded by the class lock; calls after the first ignore their context
	 * argument.
	 */
	public static synchronized  BipTracker getInstance(Context context){
		if(instance==null){
			instance = new BipTracker(context);
		}
		return instance;
	}

	/**
	 * 向Tracker发送一条点击事件埋点
	 * 
	 * @param con
	 *            Activity上下文
	 * @param item
	 *            被点击的AdBase
	 * @param section
	 *            被点击内容的来源分区
	 */
	public static void trackItemClick(Context con, AdBase item, String section) {
		// A null context drops the event; a missing instance is created from the application
		// context.
		if (con != null) {
			if (instance == null) {
				instance = BipTracker.getInstance(con.getApplicationContext());
			}
			instance.enqueue(new BipItemClickTask(con, item, section));
		}
	}

	public static void trackRecommendClick(Context con, AdBase item, String section, RecommendType recommendType){
		if (con != null) {
			if (instance == null) {
				instance = BipTracker.getInstance(con.getApplicationContext());
			}
			instance.enqueue(new BipRecommendClickTask(con, item, section, recommendType));
		}
	}
	
	public static void trackPage(Context con, String page) {
		if (con != null) {
			if (instance == null) {
				instance = BipTracker.getInstance(con.getApplicationContext());
			}
			instance.enqueue(new BipPageTask(con, page));
		}
	}
	
	/** 同 trackMove. */
	public static void trackAction(Context con, String action, ActionType type, String info) {
		trackMove(con, action, type, info);
	}

	public static void trackMove(Context con, String action, ActionType type, String info) {
		if (instance == null) {
			instance = BipTracker.getInstance(con.getApplicationContext());
		}
		instance.enqueue(new BipMoveTask(con, action, type, info));
	}

	// 填充bip必须的参数
	public static void putPageExtra(Intent intent, Context context, String pageName){
		// String.valueOf stores a null name as the text null.
		intent.putExtra("page_now", String.valueOf(pageName));
	}

	/**
	 * The worker sets waiting and re-checks the queue under the worker's lock, so either it sees
	 * this task or this call sees waiting and notifies it.
	 */
	private synchronized void enqueue(Runnable task) {
		taskQueue.add(task);
		if (waiting) {
			synchronized (worker) {
				waiting = false;
				worker.notify();
			}
		}
	}

	/**
	 * 请求停止Tracker
	 */
	public static void stop() {
		// flush comes first, so a send is queued ahead of the stop task and runs before the loop
		// ends, unless a send is already marked as running.
		if (instance != null) {
			instance.flush();
			instance.enqueue(new BipStopTask());
		}
	}
	
	/**
	 * d and t record the date and time when this runs, not when a batch is sent. vab is 0 only
	 * when getVasAbtest returns a, and vip is 1 only for a logged-in tvip user.
	 */
	final void fillCommonParams(Context context) {

		params.put("d", DateUtils3.formatDate(new Date(), "yyyyMMdd"));// 日期
		params.put("t", DateUtils3.formatDate(new Date(), "HHmmss"));// 时间
		params.put("plt", "aph");// 客户端标识
		params.put("edt", "6");// 媒体类型
		params.put("ver", DeviceUtils.getAppVersionName(context));// 播放器版本号
		params.put(
				"vab",
				"a".equals(AppConfig.getVasAbtest(context)) ? "0" : "1");// 广告分组号
		params.put("osv", Build.VERSION.RELEASE);// 操作系统版本
		params.put("dve", Build.MODEL);// 设备型号
		// pid joins the stored device UUID and the network device ID with a pipe.
		params.put("pid", UuidStore.getInstance(context).getDeviceUuid() + "|"
				+ NetworkUtil.getDeviceId(context));// 设备ID
		params.put("scra", "" + context.getResources().getDisplayMetrics().heightPixels);// 屏幕高度
		params.put("scrb", "" + context.getResources().getDisplayMetrics().widthPixels);// 屏幕宽度
		params.put("uid", UserPrefs.getUsername(context));// 用户ID
		params.put("vip",	UserPrefs.isLoggedIn(context) ? (UserPrefs.isTvip(context) ? "1" : "0") : "0");// VIP
		params.put("o", DataFacade.getChannelId());// 客户编号
	
	}

	
	

	/**
	 * 记录一条点击事件
	 * 
	 * @param con
	 * @param item
	 * @param section
	 */
	final void recordItemClick(Context con, AdBase item, String section) {
		// Each record clears sending, so the worker's idle check can queue a flush again once the
		// buffer passes 1024 chars.
		if (sending) {
			sending = false;
		}

		// 当前页面名称
		String page = null;
		// Tab activities map their current tab through pageUrls and other BaseActivity pages give
		// their own name; any other context leaves page null, so p is omitted.
		if (con instanceof MainFragmentActivity) {// 根据Activity类型和剩下的标签名称拼URL
			String tabId = ((MainFragmentActivity) con).getCurrentTab();
			page = pageUrls.get(tabId);
		} else if (con instanceof BaseActivity) {
			page = ((BaseActivity) con).getPageName();
		}

		// 点击的位置
		String location = "";
		// 点击的目标
		String target = "";
		// 主要事件类型
		String eventType = "";
		// 根据item类型拼分区名和URL
		if (item instanceof MoreItem) {
			target = ((MoreItem) item).link;
			location = section + ".more";
		} else if (item instanceof ListItem) {
			// Example: a ListItem with id 42 in section hot gives location hot.42. An item of
			// neither type keeps an empty target and location, which are still written as empty
			// values.
			target = ((ListItem) item).link;
			location = section + "." + ((ListItem) item).id;
		}

		// 点击的目标是"应用动作",记录为"tk"(task),其余为"mv"(move)
		if (target.indexOf("app://aph.video.example/v4/action") != -1)
			eventType = "tk";
		else
			eventType = "mv";

		BipParams bip = new BipParams();
		bip.referrer = this.lastPageUrl;
		bip.targetPage = target;
		bip.page = page;
		bip.eventType = eventType;
		bip.location = location;
		bip.action = "clk";

		// pageStartTime yields the time spent on the current page, and startTime the time since
		// start.
		StringBuffer item_info = bip.buildQuery(pageStartTime, startTime);
		if (item_info != null){
			pending.append(item_info);
		}
		this.lastPageUrl = bip.page;
		
	}
	
	void recordRecommendClick(Context con, AdBase item, String section, RecommendType recommendType){
		
		if (sending) {
			sending = false;
		}

		// 当前页面名称
		String page = null;
		if (con instanceof MainFragmentActivity) {// 根据Activity类型和剩下的标签名称拼URL
			String tabId = ((MainFragmentActivity) con).getCurrentTab();
			page = pageUrls.get(tabId);
		} else if (con instanceof BaseActivity) {
			page = ((BaseActivity) con).getPageName();
		}
		
		// Stays mv unless a CoverInfo with rec type 3 comes from a RECOMMEND or VIP list, which
		// makes it tk.
		String eventType = "mv";
		
		if(item instanceof CoverInfo){
			CoverInfo coverItem = (CoverInfo) item;
			if(coverItem != null && (recommendType == RecommendType.RECOMMEND || recommendType == RecommendType.VIP)){
				if("1".equals(coverItem.getRecType())){//频道直播
					@SuppressWarnings("unused")
					String adid = coverItem.getRecTypeInfo();
				}else if("2".equals(coverItem.getRecType())){//key搜索结果页
					@SuppressWarnings("unused")
					String keyword = coverItem.getRecTypeInfo();
				}else if("3".equals(coverItem.getRecType())){//关键字搜索直达app
					eventType = "tk";
				}else if("4".equals(coverItem.getRecType())){//搜索视频id
					if("live".equals(coverItem.getVtype())){
					}else{ 
					}
				}else if("5".equals(coverItem.getRecType())){//具体App
					if("live".equals(coverItem.getVtype())){
					}else{
					}
				}else if("6".equals(coverItem.getRecType())){//专题id
					@SuppressWarnings("unused")
					String adid = coverItem.getRecTypeInfo();
				}else if("7".equals(coverItem.getRecType())){//视频id
					if("live".equals(coverItem.getVtype())){
					}else{
					}
				}
			}
		}
		
		
		BipParams bip = new BipParams();
		bip.referrer = this.lastPageUrl;
		bip.page = page;
		bip.eventType = eventType;
		bip.location = section;
		bip.action = "clk";
		
		StringBuffer item_info = bip.buildQuery(pageStartTime, startTime);
		if (item_info != null){
			pending.append(item_info);
		}
		this.lastPageUrl = bip.page;
		
	}

	/**
	 * 记录一条页面切换事件
	 * 
	 * @param con
	 * @param page
	 */
	final void recordPageChange(Context con, String page) {
		if (sending) {
			sending = false;
		}
		
		BipParams bip = new BipParams();
		// Maps the new page name to a location label; an unknown name leaves location null, so loc
		// is omitted.
		if("home".equals(page)){
			bip.location = "home";
		}else if("category".equals(page)){
			bip.location = "catelog";
		}else if("find".equals(page)){
			bip.location = "discover";
		}else if("user".equals(page)){
			bip.location = "usercenter";
		}
		bip.referrer = this.lastPageUrl;
		// page is the page being left and targetPage the one entered. Example: currentPage home
		// and page find give the home URL as page, the discover URL as target and location
		// discover.
		bip.page = pageUrls.get(this.currentPage);
		bip.eventType = ActionType.move.name();
		bip.action = "clk";
		bip.targetPage = pageUrls.get(page);

		this.currentPage = page;

		StringBuffer item_info = bip.buildQuery(pageStartTime, startTime);
		if (item_info != null)
			pending.append(item_info);
		this.lastPageUrl = bip.page;
		// Reset after the record is built, so i in this record measures time on the page just
		// left.
		this.pageStartTime = System.currentTimeMillis();

	}

	void recordAction(Context con, String action, ActionType type, String info) {
		if (sending) {
			sending = false;
		}

		// 当前页面名称
		String page = null;
		if (con instanceof MainFragmentActivity) {
			// 根据Activity类型和剩下的标签名称拼URL
			String tabId = ((MainFragmentActivity) con).getCurrentTab();
			page = pageUrls.get(tabId);
		} else if (con instanceof BaseActivity) {
			page = ((BaseActivity) con).getPageName();
		}

		// 点击的位置
		String location = "";
		// 点击的目标
		String target = null;
		// 事件主要类型
		String eventType = "";

		// The action argument becomes the location, and the type's name becomes the event type.
		location = action;

		eventType = type.name();
		// Only move events carry info as a target page; for other types it is ignored.
		if (type == ActionType.move) {
			target = info;
		}

		BipParams bip = new BipParams();
		bip.referrer = this.lastPageUrl;
		bip.targetPage = target;
		bip.page = page;
		bip.eventType = eventType;
		bip.location = location;
		bip.action = "clk";

		StringBuffer item_info = bip.buildQuery(pageStartTime, startTime);
		if (item_info != null){
			pending.append(item_info);
		}
		this.lastPageUrl = bip.page;

	}
	
	final void flush(){
		// Skips an empty buffer and a send already running; called on the worker thread when idle
		// and from stop on the caller's thread.
		if (pending.length() > 0 && !sending) {
			enqueue(new BipSender(this));
		}
	}

	public void start(){
		// Resets the flags, so a new worker can run after a stop task has ended the previous one.
		startTime = System.currentTimeMillis();
		stopped = false;
		sending = false;
		waiting = false;

		this.worker = new Thread(new BipQueueWorker(this));

		// initTask is added to the queue before the thread starts, so it runs before any task
		// enqueued after this call and params are ready for the first send.
		taskQueue.add(initTask);
		worker.start();
	}

}
