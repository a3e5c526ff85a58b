/*
 * Background thread that clears all ImageCache entries. Unless ApiUrls.verbose is set, it then
 * reports exit stats through the owning AppHelper and starts a stats upload with "0". Last, it
 * refreshes login state with a null LoginManager.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.util.imageloader.ImageCache;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.login2.LoginManager;
import com.jalvatia.v4.login2.LoginUtils;

/**
 * 释放资源的线程
 * 
 */
class CleanupThread extends Thread {
	final AppHelper owner;
	final Activity activity;
	CleanupThread(AppHelper owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageCache.clearAll();
		if (!ApiUrls.verbose) {
			owner.reportExitStats(activity);
			AppHelper.startStatsUpload(activity, "0");
		}
		LoginUtils.refreshLoginState((Context) activity, (LoginManager) null);
	}

}
