package com.zalnera.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalnera.androidphone.utils.AppHelper;

/**
 * The app's own identity for requests and reports: version, device, release channel and app id.
 */
public class AppInfo2 {

	public static String getVersionName(Context context) {
		return AppHelper.getVersionName(context);
	}

	public static String getDeviceId(Context context) {
		return NetworkUtil.getDeviceId(context);
	}

	/** The release channel the manifest names (meta-data UMENG_CHANNEL), or "". */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}
}
