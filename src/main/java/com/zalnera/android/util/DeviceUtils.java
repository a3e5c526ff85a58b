/*
 * Static lookups of device and app facts: display size through an Activity's window manager, the
 * locale language, telephony and secure-settings identifiers, the app's version name and a code
 * for the primary CPU ABI. The methods share no state and can be called in any order.
 */
package com.zalnera.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceUtils {

	/**
	 * 得到设备屏幕的宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity context) {
		return context.getWindowManager().getDefaultDisplay().getWidth();
	}


	/**
	 * 得到设备的语言类型
	 */
	public static String getLanguage() {

		return Locale.getDefault().getLanguage();
	}

	public static String getDeviceId(Context context)
			throws SecurityException {
		// TelephonyManager can throw SecurityException when the app lacks the phone-state
		// permission, which is why the method declares it.
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}	
	
	/**
	 * 得到设备屏幕的高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Activity context) {
		return context.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 得到设备的AndroidId
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 得到设备的IMSI
	 */
	public static String getSubscriberId(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}

    /**
     * 得到应用的版本名，获取失败时返回空串
     */
    public static String getAppVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            // Flags 0 ask only for basic package info; any failure, such as the package not being
            // found, leaves the empty default.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * The device's main CPU type: 1 ARMv5/v6 (armeabi), 2 ARMv7, 3 ARM64, 4 x86, 5 x86-64, 0 other.
     */
    public static int getCpuArch(Context context) {
        String[] abis = android.os.Build.SUPPORTED_ABIS;
        // SUPPORTED_ABIS is ordered by preference, so its first entry is the primary ABI; CPU_ABI
        // is used only when the list is null or empty. A device listing arm64-v8a then armeabi-v7a
        // gives 3.
        String abi = abis != null && abis.length > 0 ? abis[0] : android.os.Build.CPU_ABI;
        if ("armeabi".equals(abi)) {
            return 1;
        } else if ("armeabi-v7a".equals(abi)) {
            return 2;
        } else if ("arm64-v8a".equals(abi)) {
            return 3;
        } else if ("x86".equals(abi)) {
            return 4;
        } else if ("x86_64".equals(abi)) {
            return 5;
        }
        return 0;
    }
}
