/*
 * Serves as the base Activity that tracks every created instance and routes lifecycle events into
 * statistics. onCreate reads the page name and registers the activity in a static list of weak
 * references, which finishAll later walks to finish each live activity. onResume and onPause call
 * resumeStats and pauseStats, which notify the monitor, optionally the analytics SDK, and a single
 * shared Lifecycle callback.
 */
package com.zalnera.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.monitor.IrMonitorManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * activity基类.<br>
 * 主要用于集中管理所有处于活动状态的 activity 实例，并且提供 {@link #finishAll()}
 * 方法一次性关闭所有 activity，以及一些其他辅助工具方法.
 */
abstract public class BaseActivity extends Activity {

	public static void finishAll() {
		// Entries are never removed in onDestroy, so the list can hold cleared references. Null
		// referents are skipped, and the whole list is emptied at the end.
		for (int i = 0; i < sActivities.size(); i++) {
			if (sActivities.get(i) != null) {
				Activity activity = sActivities.get(i).get();
				if (activity != null) {
					activity.finish();
				}
			}
		}
		sActivities.clear();
	}

	public static void register(Activity activity) {
		// Weak references let finished activities be garbage-collected even though the list is
		// static.
		sActivities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 统一统计回调.<br>
	 * 
	 * @param callback
	 */
	public static void setCallback(Lifecycle callback) {
		sCallback = callback;
	}

	/**
	 * 统一统计入口.<br>
	 * 用户可以统一在此集成所有第三方统计.
	 * 
	 * @param activity
	 */
	public static void resumeStats(Activity activity) {
		IrMonitorManager.getInstance().resumeTracking(activity);
		// Reporting is skipped when ApiUrls.verbose is set. Otherwise it runs when the config
		// enables it, or for a sample of devices chosen by hashing the device UUID.
		if (shouldTrackStats(activity) && !ApiUrls.verbose) {
			try {
				// 集成友盟统计
				MobclickAgent.onResume(activity);
			} catch (Exception ex) {
				AppLog.errorWithThrowable(ex.toString(), ex);
			}
		}
		if (sCallback != null)
			sCallback.start();
	}

	/**
	 * 统一统计入口.<br>
	 * 用户可以统一在此集成所有第三方统计.
	 * 
	 * @param activity
	 */
	public static void pauseStats(Activity activity) {
		IrMonitorManager.getInstance().pauseTracking(activity);
		if (shouldTrackStats(activity) && !ApiUrls.verbose) {
			try {
				// 集成友盟统计
				MobclickAgent.onPause(activity);
			} catch (Exception ex) {
				AppLog.errorWithThrowable(ex.toString(), ex);
			}
		}
		if (sCallback != null)
			sCallback.stop();
	}

	private static boolean shouldTrackStats(Activity activity) {
		// Java's % keeps the sign of the dividend, so only non-negative hash codes whose remainder
		// is 5 are sampled.
		return AppConfig.isUmengEnabled(activity)
				|| UuidStore.getInstance(activity).getDeviceUuid()
						.hashCode() % 16 == 5;
	}

	private static ArrayList<WeakReference<Activity>> sActivities = new ArrayList<WeakReference<Activity>>();

	private static Lifecycle sCallback;

	// 当前页面名称
	private String pageName;

	public String getPageName() {
		return pageName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// 获取当前页面的名称
		pageName = intent.getStringExtra("page_now");

		register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		pauseStats(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		resumeStats(this);
	}
}
