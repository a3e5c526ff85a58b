// Stand-in for the drarelin game SDK's device bridge (com.drarelin.base.XXAndroidDevice): screen
// sizes and the app's channel from the device; its WeChat share, Weibo and Alipay calls reach
// services that are not rebuilt, so they are logged and end there (nothing is shared or paid).
package com.drarelin.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class XXAndroidDevice {

	private static final String TAG = "XXAndroidDevice";
	/** Banner height, in dip. */
	private static final int BANNER_HEIGHT_DIP = 50;

	private static Activity activity;

	public static void init(Activity a) {
		activity = a;
	}

	/** Data read after the ad layer exists: nothing more for the stand-in. */
	public static void initOtherData() {
	}

	private static DisplayMetrics metrics() {
		return activity != null ? activity.getResources().getDisplayMetrics()
				: android.content.res.Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int px2dip(int px) {
		return (int) (px / metrics().density + 0.5f);
	}

	public static int dip2px(int dip) {
		return (int) (dip * metrics().density + 0.5f);
	}

	/** Height of an ad of the show type (1 banner, 2 full screen, 3 wall), in pixels. */
	public static int getAdHeight(int showType) {
		return showType == 1 ? dip2px(BANNER_HEIGHT_DIP) : getScreenHeight();
	}

	/** The UMENG_CHANNEL meta-data of the application, or "". */
	public static String getUmengChannel() {
		if (activity == null) {
			return "";
		}
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			Object channel = info.metaData != null ? info.metaData.get("UMENG_CHANNEL") : null;
			return channel != null ? channel.toString() : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void sendWeixinMusicData(String appid, String appuserIcon, String appuserName, String imageurl,
			String place, boolean istime) {
		Log.w(TAG, "WeChat share not available: " + appuserName);
	}

	public static void sendWebDataReq(String appid, String appuserIcon, String appuserName, String imageurl,
			boolean istime) {
		Log.w(TAG, "WeChat share not available: " + appuserName);
	}

	public static void alipay(XXPurchaseInfo info) {
		Log.w(TAG, "Alipay not available, not paid: " + info.m_productid);
	}

	public static void weiboSSOlogOutImpl() {
		Log.w(TAG, "Weibo not available");
	}

	public static void getUserInfoImpl() {
		Log.w(TAG, "Weibo not available");
	}

	public static void getInterActiveFriendListImpl() {
		Log.w(TAG, "Weibo not available");
	}
}
