/*
 * Reads app settings from two sources. The first is a JSON file, globalConfig.txt, in the app's
 * private files, held in the static cachedConfig. The second is key-value preferences in the
 * "config" store or in PreferenceStore. requestGlobalConfig fetches the JSON from a server,
 * normalises "vas_abtest" and replaces the file and the cache. Each JSON getter first calls
 * loadGlobalConfig, which fills the cache from the file if it is empty, then reads one key and
 * falls back to a fixed default when the file, key or type is missing. The preference getters and
 * setters wrap each access in try/catch and delete the key when reading or writing it fails.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.unicom2.UnicomGetNumberResult2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class AppConfig {
	/**
	 * Shared by every JSON getter in the process. It is filled lazily by loadGlobalConfig,
	 * replaced by requestGlobalConfig and set back to null by resetAll, so the next getter reads
	 * the file again.
	 */
	private static JSONObject cachedConfig = null;

	public static boolean isAlwaysEnabled(Context context) {
		return true;
	}

	public static int getCloseFeature(Context context) {
		try {
			// loadGlobalConfig returns 0 when the cache was already set or the file parsed, and -1
			// when reading or parsing failed.
			if (loadGlobalConfig(context) == 0) {
				if (cachedConfig != null && cachedConfig.has("close_Feature"))
					return cachedConfig.getInt("close_Feature");
			}
		} catch (Exception e) {
			// A non-integer "close_Feature" makes getInt throw, which lands here and yields 0.
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 0;
	}

	public static String[] getVirtualChannelSites(Context context) {
		try {
			if (loadGlobalConfig(context) == 0) {
				if (cachedConfig != null){
					// If "virtual_Channel" is absent, optJSONObject returns null and the chained
					// call throws; the catch then turns that into a null result. A value "x,y"
					// yields {"x","y"}, and an empty "sites" string yields a one-element array
					// holding "".
					return cachedConfig.optJSONObject("virtual_Channel").optString("sites").split(",");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}

	/**
	 * @param context
	 * @return the "vas_abtest" value, "a" by default
	 */
	public static String getVasAbtest(Context context) {
		String vasAbtest = "a";
		try {
			if (loadGlobalConfig(context) == 0) {
				// requestGlobalConfig only ever writes "a" or "b" here, but a hand-edited file
				// could hold anything, and that value is returned as is.
				if (cachedConfig != null && cachedConfig.has("vas_abtest"))
					vasAbtest = cachedConfig.getString("vas_abtest");
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return vasAbtest;
	}

	/**
	 * iresearch enable flag, default value false
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isIresearchEnabled(Context context) {
		try {
			if (loadGlobalConfig(context) == 0) {
				if (cachedConfig != null && cachedConfig.has("iresearch")) {
					// optBoolean gives false when the value is not a boolean or a "true"/"false"
					// string, the same as when the key is absent.
					return cachedConfig.optBoolean("iresearch");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return false;
	}

	public static int getCldctrlWay(Context context) {
		// Reads from PreferenceStore, not from the "config" store used by the save/get pairs
		// below; 12 is returned when the key was never set.
		int way = PreferenceStore.getSharedPreferences(context).getInt("cldctrl_way", 12);
		return way;
	}

	public static boolean isCldctrlPushDefault(Context context) {
		// The value is stored as an int flag, and only 1 counts as true; 1 is also the default.
		return (1 == PreferenceStore.getSharedPreferences(context).getInt("cldctrl_push_default", 1));
	}

	public static boolean isCldctrlUpdate360(Context context) {
		return PreferenceStore.getSharedPreferences(context).getBoolean("cldctrl_update_360", false);
	}

	// Reads globalConfig.txt without touching the cached copy
	public static JSONObject readGlobalConfig(Context context) {
		// Parses a fresh object on every call and leaves cachedConfig alone, so callers see the
		// file even after the cache was set. Any read or parse failure is logged and null is
		// returned.
		JSONObject json = null;
		FileInputStream inputStream;
		ByteArrayOutputStream arrayOutputStream;
		int c;
		try {
			inputStream = context.openFileInput("globalConfig.txt");
			arrayOutputStream = new ByteArrayOutputStream();
			while ((c = inputStream.read()) != -1) {
				arrayOutputStream.write(c);
			}
			// toString() decodes the bytes with the platform default charset.
			String cfgText = arrayOutputStream.toString();
			inputStream.close();
			arrayOutputStream.close();

			json = new JSONObject(cfgText);

		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return json;
	}

	/**
	 * @param context
	 * @return ip address or null
	 */
	@SuppressWarnings("deprecation")
	public static String getJalvatiaAddress(Context context) {
		try {
			// cached data
			UnicomGetNumberResult2 pbData2 = UnicomCache.getWapUrlData(context);
			// Only a cached result whose freeInfo.status is 1 counts; any other status, a missing
			// freeInfo or no cache at all gives null.
			if (pbData2 != null && pbData2.freeInfo != null && pbData2.freeInfo.status == 1) {
				String ip = pbData2.freeInfo.url;
				// A url that DataFacade does not accept as an IP address is dropped, so the method
				// returns null rather than a host name.
				if (DataFacade.isIpAddress(ip))
					return ip;
			}
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return null;
	}

	public static String getVersionName(Context context) {
		// Stays "" when the package lookup fails.
		String strVersion = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			strVersion = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strVersion;
	}

	public static boolean shouldStartGame(Context context) {
		boolean p = false;
		try {
			if (loadGlobalConfig(context) == 0) {
				if (cachedConfig != null && cachedConfig.has("startgame")) {
					// rnd is uniform in [0, 100), so "startgame" acts as a percentage: 30 starts
					// the game about 30% of the time, 0 almost never, and any value of 100 or more
					// always.
					double rnd = Math.random() * 100;
					// toString() then parseInt accepts both a JSON number and a numeric string. A
					// decimal such as "12.5" fails to parse and leaves p false.
					double dd = Integer.parseInt(cachedConfig.get("startgame").toString());
					p = (rnd <= dd ? true : false);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return p;
	}

	private static int loadGlobalConfig(Context context) {
		int result = 0;
		// Once the cache is set the file is not read again until resetAll clears it or
		// requestGlobalConfig replaces it. A failed load leaves it null, so the next getter
		// retries the file.
		if (cachedConfig == null) {
			FileInputStream inputStream;
			ByteArrayOutputStream arrayOutputStream;
			int c;
			try {
				inputStream = context.openFileInput("globalConfig.txt");
				arrayOutputStream = new ByteArrayOutputStream();
				while ((c = inputStream.read()) != -1) {
					arrayOutputStream.write(c);
				}
				String cfgText = arrayOutputStream.toString();
				inputStream.close();
				arrayOutputStream.close();

				cachedConfig = new JSONObject(cfgText);

			} catch (Exception e) {
				AppLog.error(e.toString());
				// A missing file, which is the normal state before the first successful
				// requestGlobalConfig, also ends here, and callers then use their defaults.
				result = -1;
			}
		}
		return result;
	}

	public static void resetAll(Context context) {
		// elapsedRealtime counts milliseconds since boot, so the saved start time is only
		// comparable with the same clock during the same boot.
		saveStartTime(context, SystemClock.elapsedRealtime());
		savePlayTime(context, 0L);
		savePlayFirst(context, null);
		// Dropping the cache makes the next JSON getter reload globalConfig.txt from disk.
		cachedConfig = null;
	}

	// Saves the last selected download tab index
	public static void saveLastSelectedDownloadTab(Context context, int index) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putInt("last_selected_download_tab", index);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			// Each setter removes its key on failure, so a partly written or wrongly typed entry
			// does not linger. The next read then returns the getter's default.
			removePref(context, "last_selected_download_tab");
		}
	}

	public static void saveStartTime(Context context, long starttime) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putLong("start_time", starttime);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "start_time");
		}
	}

	public static void savePlayFirst(Context context, String playFirst) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putString("play_first", playFirst);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "play_first");
		}
	}

	public static void requestGlobalConfig(Context context, String uri, String platform, String channel) {
		try {
			Bundle params = new Bundle();
			// The parameters describe the device and the app build, and HttpUtils.buildQuery turns
			// them into the query string of a GET request.
			String deviceId = UuidStore.getInstance(context).getDeviceUuid();
			params.putString("deviceid", deviceId);
			params.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
			params.putString("osv", Build.VERSION.RELEASE);
			params.putString("sv", DataFacade.getAppVersionName(context));
			params.putString("platform", platform);
			params.putString("appplt", "aph");
			params.putString("appver", getVersionName(context));
			params.putString("appid", context.getPackageName());
			params.putString("channel", channel);

			// This call blocks until the response arrives or the timeout given by 10000 runs out.
			// An empty body leaves both the file and the cache untouched.
			String str = HttpUtils.get(uri, HttpUtils.buildQuery(params), 10000, false).getContent();

			if (!TextUtils.isEmpty(str)) {
				// Read before the new JSON replaces anything, so this is the value from the cache
				// or the file on disk.
				String originVasAbtest = getVasAbtest(context);

				JSONObject jsonObject = new JSONObject(str);
				// A missing key is treated as "a". A value outside a/b/c, such as "x", is then
				// rewritten to "a" on the next step.
				String newVasAbtest = jsonObject.has("vas_abtest") ? jsonObject.getString("vas_abtest") : "a";

				if (!("a".equals(newVasAbtest) || "b".equals(newVasAbtest) || "c".equals(newVasAbtest))) {
					jsonObject.put("vas_abtest", "a");
				}

				// Keeps a device already in group "b" there when the server sends "a" or omits the
				// key. For example, old "b" with no key in the reply stores "b", while old "a"
				// with new "a" stays "a".
				if ("b".equals(originVasAbtest) && "a".equals(newVasAbtest)) {
					jsonObject.put("vas_abtest", "b");
				}

				// A "c" from the server is stored as "a", so "b" is the only value besides "a"
				// that can reach the file.
				if ("c".equals(newVasAbtest)) {
					jsonObject.put("vas_abtest", "a");
				}

				str = jsonObject.toString();

				// Writing to a temporary file and then renaming it means globalConfig.txt is
				// replaced in one step, and a reader never sees a half-written file.
				FileOutputStream outputStream = context.openFileOutput("globalConfig.txt.tmp", Context.MODE_PRIVATE);
				try {
					outputStream.write(str.getBytes());
				} finally {
					outputStream.close();
				}
				// If the rename fails, the IOException goes to the outer catch, and cachedConfig
				// keeps its old value even though the .tmp file exists.
				if (!context.getFileStreamPath("globalConfig.txt.tmp").renameTo(context.getFileStreamPath("globalConfig.txt")))
					throw new IOException("rename of globalConfig.txt.tmp failed");

				// The cache is updated only after the file is in place, so memory and disk agree
				// from here on.
				cachedConfig = new JSONObject(str);
			}

		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	// Settings 3G non-graphical
	public static void save3gNoImage(Context context, boolean noImage) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putBoolean("SETTINGS_3G_NO_IMAGE", noImage);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "SETTINGS_3G_NO_IMAGE");
		}
	}

	@SuppressWarnings("unused")
	public static void savePlayTime(Context context, long playTime) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putLong("play_time", playTime);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "play_time");
		}
	}

	@SuppressWarnings("unused")
	public static void saveP2pLevel(Context context, String p2pLevel) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putString("p2p_level", p2pLevel);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "p2p_level");
		}
	}

	// Settings 3G non-graphical mode
	public static boolean get3gNoImage(Context context) {
		boolean noImage = false;
		try {
			// getBoolean throws ClassCastException if the key was stored with another type. The
			// catch then deletes the key so later reads return false.
			noImage = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("SETTINGS_3G_NO_IMAGE", false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "SETTINGS_3G_NO_IMAGE");
		}
		return noImage;
	}

	@SuppressWarnings("unused")
	public static String getPlayFirst(Context context) {
		String str = null;
		try {
			str = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("play_first", null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "play_first");
		}
		return str;
	}

	public static String getP2pPlaymode(Context context, String defaultPlayMode) {
		String mode = defaultPlayMode;
		try {
			mode = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("p2p_playmode", defaultPlayMode);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "p2p_playmode");
		}
		return mode;
	}

	public static String getDefaultP2pPlaymode(Context context) {
		// "0" is the fallback when nothing was saved with saveP2pPlaymode.
		return getP2pPlaymode(context, "0");
	}

	public static void saveP2pPlaymode(Context context, String p2pPlaymode) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putString("p2p_playmode", p2pPlaymode);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "p2p_playmode");
		}
	}

	public static long getStartTime(Context context) {
		// -1 means no start time was ever saved, as opposed to a real elapsedRealtime value.
		long startTime = -1L;
		try {
			startTime = context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("start_time", -1L);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "start_time");
		}
		return startTime;
	}

	public static long getPlayTime(Context context) {
		long playTime = -1L;
		try {
			playTime = context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("play_time", -1L);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "play_time");
		}
		return playTime;
	}

	/**
	 * Used by the getters and setters to clear a key whose read or write threw. Its own failure is
	 * only logged, because it already runs inside an error path.
	 */
	private static void removePref(Context context, String key) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	// default 1
	public static int getLocalFullPlayer(Context context) {
		int param = 1;
		try {
			// Returns 1 when the file is unreadable, "localFullPlayer" is absent or its value is
			// not an integer.
			if (0 == loadGlobalConfig(context)) {
				if (cachedConfig != null && cachedConfig.has("localFullPlayer")) {
					param = cachedConfig.getInt("localFullPlayer");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return param;
	}

	// DMC status flag
	// @ return The default is 1.
	public static int getDmcStatus(Context context) {
		int status = 1;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("dmc_status")) {
					status = cachedConfig.getInt("dmc_status");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return status;
	}

	public static int getP2pNetmode(Context context) {
		int mode = 0;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("p2p")) {
					// getJSONObject throws if "p2p" is not an object, and the catch then keeps the
					// default 0. The same holds for the three "p2p" getters that follow.
					JSONObject p2p = cachedConfig.getJSONObject("p2p");
					if (p2p.has("netmode")) {
						mode = p2p.getInt("netmode");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return mode;
	}

	public static int getP2p3gNetmode(Context context) {
		int gMode = 0;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("p2p")) {
					JSONObject p2p = cachedConfig.getJSONObject("p2p");
					if (p2p.has("3gnetmode")) {
						gMode = p2p.getInt("3gnetmode");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return gMode;
	}

	// P2P duration, default 300
	public static int getP2pDuration(Context context) {
		// 300 is returned whenever "p2p" or its "Duration" is missing or not usable.
		int all = 300;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("p2p")) {
					JSONObject p2p = cachedConfig.getJSONObject("p2p");
					if (p2p.has("Duration")) {
						all = p2p.getInt("Duration");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return all;
	}

	public static String getP2pTomp4(Context context) {
		// An empty string, not null, signals that no "Tomp4" value is configured.
		String result = "";
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("p2p")) {
					JSONObject p2p = cachedConfig.getJSONObject("p2p");
					if (p2p.has("Tomp4")) {
						result = p2p.getString("Tomp4");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return result;
	}

	public static int getDownloadP2p(Context context) {
		int status = 0;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("download_p2p")) {
					status = cachedConfig.getInt("download_p2p");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return status;
	}

	/**
	 * @return failover play address or null
	 */
	public static String getFailoverPlay(Context context) {
		// null means no failover address is configured, so callers must check for it.
		String failOver = null;
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("failover")) {
					JSONObject failover = cachedConfig.getJSONObject("failover");
					if (failover.has("play")) {
						failOver = failover.getString("play");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return failOver;
	}

	public static String getMobilePhone(Context context) {

		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("mobile_phone")) {
					return cachedConfig.getString("mobile_phone");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// A fixed fallback used when the config has no "mobile_phone" or cannot be read.
		return "106900000000";
	}

	/**
	 * @return Text content
	 */
	public static String getMobileSms(Context context) {

		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("mobile_sms")) {
					return cachedConfig.getString("mobile_sms");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return "examplebd";
	}

	// Is expassport switches
	public static boolean isExpassport(Context context) {
		boolean isExp = true;
		try {
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			// Stored as an int flag, and only 1 enables it. A missing key counts as enabled.
			int i = sp.getInt("expassport", 1);
			isExp = i == 1;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "expassport");
		}
		return isExp;
	}

	/**
	 * Umeng whether to enable
	 * 
	 * @return
	 */
	public static boolean isUmengEnabled(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("umeng")) {
					int flag = cachedConfig.getInt("umeng");
					// Any integer other than 1 disables it, while a missing file or key leaves it
					// enabled.
					return flag == 1;
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return true;
	}

	public static int getOnlineDelaySeconds(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("online_delay_seconds")) {
					return cachedConfig.getInt("online_delay_seconds");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		// The default is 10; the unit is whatever callers use this value as.
		return 10;
	}

	/**
	 * Online information refresh period. Default 5
	 */
	public static int getOnlinePeriod(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("online_period")) {
					return cachedConfig.getInt("online_period");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 5;
	}

	/**
	 * Http timeout, default 15.
	 */
	public static int getHttpTimeout(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("http_timeout")) {
					return cachedConfig.getInt("http_timeout");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 15;
	}

	public static int getPushPeriod(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("push_period")) {
					return cachedConfig.getInt("push_period");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 60;
	}

	public static String getPlayerSoftwareDecode(Context context, String defalutDecode) {
		String mode = defalutDecode;
		try {
			mode = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("player_software_decode", defalutDecode);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "player_software_decode");
		}
		return mode;
	}

	public static void savePlayerSoftwareDecode(Context context, String playerSoftwareDecode) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putString("player_software_decode", playerSoftwareDecode);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, "player_software_decode");
		}
	}

	public static String getCldMode(Context context, String defCldMode) {
		String cldMode = defCldMode;
		try {
			// Any exception here is ignored without logging, and the caller's default is returned.
			// getBlackChannels below does the same.
			cldMode = PreferenceStore.getSharedPreferences(context).getString("cld_mode", defCldMode);
		} catch (Exception e) {
		}
		return cldMode;
	}

	public static boolean isAllowChinaunicom3g(Context context) {
		boolean allowed = true;// default allow
		try {
			if (0 == loadGlobalConfig(context)) {
				if (null != cachedConfig && cachedConfig.has("network")) {
					JSONObject network = cachedConfig.getJSONObject("network");
					if (network.has("allow_chinaunicom_3g")) {
						// org.json getBoolean also accepts the strings "true" and "false". Any
						// other value throws and falls back to allowing the network.
						return network.getBoolean("allow_chinaunicom_3g");
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return allowed;
	}

	public static String getBlackChannels(Context context, String deftChannels) {
		String channels = deftChannels;
		try {
			channels = PreferenceStore.getSharedPreferences(context).getString("black_channels", deftChannels);
		} catch (Exception e) {
		}
		return channels;
	}


	public static boolean isCldctrlPushGetui(Context context) {
		return PreferenceStore.getSharedPreferences(context).getBoolean("cldctrl_push_getui", true);
	}

	public static boolean isCldctrlSoftShow(Context context) {
		return PreferenceStore.getSharedPreferences(context).getBoolean("cldctrl_softShow", false);
	}

	public static boolean isLiveBackEnabled(Context context) {
		try {
			if (0 == loadGlobalConfig(context)) {
				if (cachedConfig != null && cachedConfig.has("live")) {
					// If "live" exists but lacks "backEnable", getBoolean throws, and the catch
					// falls back to true.
					return cachedConfig.getJSONObject("live").getBoolean("backEnable");
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return true;
	}

}
