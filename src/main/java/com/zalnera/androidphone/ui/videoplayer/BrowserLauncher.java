/*
 * Opens a URL by trying a fixed list of browsers in order and starting the first installed one as
 * an explicit component. If none is installed it falls back to a plain ACTION_VIEW intent, so the
 * system picks the handler. The field found carries the result of the last install check from the
 * loop to the fallback test.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalnera.android.util.AppLog;

public class BrowserLauncher {
    
	/**
	 * Paired by index with browserActivities, so both arrays must keep the same order and length.
	 */
	private String[] browserPackages = { "com.android.browser",
			"com.UCMobile", "com.tencent.mtt", "com.baidu.browser.apps",
			"com.oupeng.mini.android", "com.android.chrome",
			"com.dolphin.browser.cn" };

	private String[] browserActivities = {
			"com.android.browser.BrowserActivity",
			"com.UCMobile.main.UCMobile", "com.tencent.mtt.MainActivity",
			"com.baidu.browser.framework.BdBrowserActivity",
			"com.opera.mini.android.Browser",
			"com.google.android.apps.chrome.Main",
			"mobi.mgeek.TunnyBrowser.BrowserActivity" };
	private boolean found = false;
	
	private Context context;
	
	public BrowserLauncher(Context context){
		this.context = context;
	}
	private boolean isPackageInstalled(Context context, String packageName) {
		found = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			found = true;
		} catch (Exception e) {
		}
		return found;
	}

	public void openUrlInBrowser(String url) {
		try {
			for (int i = 0; i < browserPackages.length; ++i) {
				if (isPackageInstalled(context, browserPackages[i])) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(url));
					it.setClassName(browserPackages[i], browserActivities[i]);
					context.startActivity(it);
					break;
				}
			}
			// found is false only when no listed package is installed. An exception anywhere,
			// including from startActivity, skips this fallback and is only logged.
			if (!found) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(url));
				context.startActivity(it);
			}
		} catch (Exception e) {
			AppLog.info(""+e);
		}
	}
}
