/*
 * Wraps one static HotWordsListener. init builds it with the given value and listener and starts
 * it; the constructor only builds it. Each call replaces the previous instance.
 */
package com.quararex.wifilocating.sdk.api;

import android.content.Context;

import com.jalvatia.v4.download.HotWordsListener;

public class WifiMasterKey {
	
	private static HotWordsListener mWifiDetect;
	
	public static void init(Context context, double d, WkDownloadListener wkListener) {
		mWifiDetect = new HotWordsListener(context, d, wkListener);
		mWifiDetect.start();
	}

	public WifiMasterKey(Context context) {
		mWifiDetect = new HotWordsListener(context);
	}
}
