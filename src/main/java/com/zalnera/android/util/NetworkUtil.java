package com.zalnera.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.androidphone.update.UpdateDownloader;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The state of the network the app is on. Network types: 0 none, 1 Wi-Fi, 2 mobile data,
 * 3 mobile data of China Unicom (the operator whose free-traffic plans the app sells).
 * Operators: 1 China Mobile, 2 China Telecom, 3 China Unicom, 0 other or unknown.
 */
public class NetworkUtil {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_UNICOM = 3;

	public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AndroidPhone";
	public static String userAgent = USER_AGENT;

	/** The network type seen by the last refreshNetworkState. */
	public static int lastNetworkType = TYPE_NONE;

	private static NetworkInfo activeInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifiNetwork(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifi(Context context) {
		return isWifiNetwork(context);
	}

	public static boolean isWifiAvailable(Context context) {
		return isWifiNetwork(context);
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isMobile(Context context) {
		return isMobileNetwork(context);
	}

	public static boolean is3gNetwork(Context context) {
		return isMobileNetwork(context);
	}

	public static int getNetworkOperator(Context context) {
		if (context == null) {
			return 0;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (TextUtils.isEmpty(op)) {
			return 0;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 2;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 3;
		}
		return 0;
	}

	public static int getNetworkType(Context context) {
		if (isWifiNetwork(context)) {
			return TYPE_WIFI;
		}
		if (isMobileNetwork(context)) {
			return getNetworkOperator(context) == 3 ? TYPE_UNICOM : TYPE_MOBILE;
		}
		return TYPE_NONE;
	}

	public static int getNetType(Context context) {
		return getNetworkType(context);
	}

	public static boolean isUnicomNetwork(Context context) {
		return getNetworkType(context) == TYPE_UNICOM;
	}

	/** The SIM is China Unicom's, whatever network is in use now. */
	public static boolean isUnicomSupported(Context context) {
		return getNetworkOperator(context) == 3;
	}

	/** The connection for ad requests: 1 Wi-Fi, 2 mobile data, 0 none. */
	public static int getConnectionType(Context context) {
		return isWifiNetwork(context) ? 1 : isMobileNetwork(context) ? 2 : 0;
	}

	public static String getNetworkName(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	public static void refreshNetworkState(Context context) {
		lastNetworkType = getNetworkType(context);
	}

	public static String getMacAddress(Context context) {
		if (context == null) {
			return "";
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	public static String getMac(Context context) {
		return getMacAddress(context);
	}

	public static String getDeviceId(Context context) {
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The first non-loopback IPv4 address of this device, or "". */
	public static String getLocalIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("local ip: " + e);
		}
		return "";
	}

	/** An update package is being downloaded. */
	public static boolean isDownloading(Context context) {
		return UpdateDownloader.downloading;
	}
}
