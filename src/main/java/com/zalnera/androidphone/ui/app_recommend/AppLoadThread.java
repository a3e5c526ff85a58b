/*
 * Fetches two app lists on a background thread and hands them to the must-install activity. run
 * calls loadAppList with type "5" first and then with "3". Each call fetches a result, filters it
 * through AppHelper.filterPackages, reports the shown ids, stores the lists in the activity's
 * fields and posts a handler message. The flags hasGames and loaded record which fetch succeeded.
 * run posts message 0 only when both flags are true, and message 4 otherwise. cancelled is checked
 * before and after each fetch.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 加载软件列表
 * 
 */
class AppLoadThread extends Thread {
	final private WeakReference<AppMustRecommandActivity> activityRef;

	boolean cancelled = false;
	boolean loaded = false;
	boolean hasGames = false;

	public AppLoadThread(AppMustRecommandActivity activity) {
		super();
		this.activityRef = new WeakReference<AppMustRecommandActivity>(activity);
	}

	private void loadAppList(String type) {
		com.jalvatia.v4.stream.SearchResult result = new com.jalvatia.v4.stream.SearchResult();
		if (cancelled) {
			return;
		}
		try {
			result = com.jalvatia.v4.api2.DataFacade.getInstance(activityRef.get()).fetchAdInfo(activityRef.get(), com.jalvatia.v4.api2.DataFacade.getChannelId(),"aphone",type);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}

		if (cancelled) {
			return;
		}
		// A null or empty result clears loaded and posts message 4, but leaves hasGames untouched.
		// A failed type "5" fetch therefore leaves hasGames false, so run ends with message 4 even
		// if the type "3" fetch succeeds.
		if (result == null || result.items.isEmpty()) {
			AppLog.error("download gameListItemList fail");
			loaded = false;
			activityRef.get().handler.sendEmptyMessage(4);
			return;
		}
		AppLog.error("origin list size:" + result.items.size());
		result = AppHelper.filterPackages(activityRef.get(), result, false, false);
		ArrayList<com.jalvatia.v4.stream.SoftDetail> itemList = result.items;
		// 上报数据
		StringBuffer ids = new StringBuffer();
		// Joins the ids of the filtered items with commas and no trailing separator. For example,
		// ids 12 and 34 give "12,34".
		for (int i = 0; i < itemList.size(); i++) {
			if (i > 0) {
				ids.append(",");
			}
			ids.append(itemList.get(i).getAppId());
		}
		com.jalvatia.v4.install.AppInstaller.reportAction(activityRef.get(), "show", result.getPosition(), ids.toString());
		// Type "5" fills the grid lists. Any other type fills allApps and featuredItems and resets
		// listItems to a new empty list.
		if ("5".equals(type)) {
			hasGames = true;
			activityRef.get().gridItems = result;
			activityRef.get().extraItems.items.addAll(result.items);
			activityRef.get().handler.sendEmptyMessage(6);
		} else {
			loaded = true;
			activityRef.get().allApps = result;
			activityRef.get().featuredItems.items.addAll(result.items);
			activityRef.get().listItems.items = new ArrayList<com.jalvatia.v4.stream.SoftDetail>();
			activityRef.get().handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void run() {

		if (cancelled) {
			return;
		}
		try {
			loadAppList("5");
			// 加载推荐信息
			loadAppList("3");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		if (this.loaded && this.hasGames) {
			activityRef.get().handler.sendEmptyMessage(0);
		} else {
			activityRef.get().handler.sendEmptyMessage(4);
		}
	}
}
