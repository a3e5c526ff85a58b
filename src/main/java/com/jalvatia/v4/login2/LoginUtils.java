/*
 * Static helpers for login state: they store a successful login in UserPrefs, clear it on logout,
 * notify registered LoginListeners and send analytics events through MobclickAgent.
 * saveLoginResult copies the LoginManager's record into preferences. It then starts a background
 * privilege fetch, records source and VIP-type events and notifies listeners, in that order. The
 * listener set is created lazily, and every access to it synchronizes on the class, so add, remove
 * and notify calls from different threads do not interleave.
 */
package com.jalvatia.v4.login2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.net.VipPrivilegeItem;
import com.jalvatia.v4.stream.AdDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LoginUtils {

	private LoginUtils() {
	}

	/**
	 * Created by the first addListener call; until then it is null, which the notify methods treat
	 * as no listeners. Adding the same listener twice keeps one entry.
	 */
	private static Set<LoginListener> listeners;

	/**
	 * Returns the device UUID, not an account name; LoginManager treats null as having no device
	 * and returns -1.
	 */
	public static String getUsername(Context context) {
		return UuidStore.getInstance(context).getDeviceUuid();
	}

	/**
	 * Listeners run on the calling thread, which from saveLoginResult may be a ServiceStarter
	 * thread or the thread that delivers LoginTask results.
	 */
	public static void notifyLoggedIn() {
		synchronized (LoginUtils.class) {
			if (listeners != null) {
				for (LoginListener listener : listeners) {
					if (listener != null) {
						listener.onLoggedIn();
					}
				}
			}
		}
	}

	/**
	 * 登录之后，存储登录信息
	 */
	public static void saveLoginResult(Context context, LoginManager loginManager) {
		// Does nothing when the manager holds no record, for example after a failed local lookup.
		AdDetail info = loginManager.getCurrentInfo();
		if (info != null) {
			UserPrefs.setLoggedIn(context, true);
			UserPrefs.setUsername(context, info.id);

			if (UserPrefs.isAutoSave(context)) {
				UserPrefs.setPassword(context, info.getImageUrl());
			}

			UserPrefs.setLevel(context, "" + info.getStartTime());
			UserPrefs.setScore(context, "" + info.getEndTime());
			UserPrefs.setAvatarUrl(context, info.desc);
			UserPrefs.setVip(context, info.banner);
			UserPrefs.setGender(context, NumberUtil.parseInt(info.packageName));
			UserPrefs.setProvince(context, info.title);
			UserPrefs.setCity(context, info.subtitle);
			UserPrefs.setBirthday(context, info.appName);
			UserPrefs.setTvip(context, info.enabled);
			UserPrefs.setTime(context, info.lastUpdate);
			UserPrefs.setExpiredTime(context, info.expire);
			UserPrefs.setLoginTime(context, info.size);

			UserPrefs.setEpgOpenStatus(context, info.getState());
			UserPrefs.setValidDate(context, info.category);
			// The privilege fetch runs on the background executor, so its flags may be stored
			// after listeners have already been notified.
			loadAdConfigAsync(context, info.id);
			recordLoginSource(context, info.id);
			recordVipType(context);
			notifyLoggedIn();
		}
	}

	public static void loadAdConfigAsync(Context context, String username) {
		BackgroundExecutor.submit(new AdConfigLoader(context, username));
	}

	public static void startWithDeviceType(Context context, String deviceType) {
		startLoginThread(context, null, deviceType);
	}

	/**
	 * Each call starts a new thread; the device code and type are only passed on to the service
	 * intent that the thread may launch.
	 */
	public static void startLoginThread(Context context, final String deviceCode,
			final String deviceType) {
		ServiceStarter starter = new ServiceStarter(context, deviceCode,
				deviceType);
		starter.start();
	}

	/**
	 * Only items of type noad or ugsup change preferences: an isValid that parses to 1 enables the
	 * privilege, any other value disables it, and other types are ignored. A null or empty list
	 * leaves both flags as they were.
	 */
	public static void applyAdSettings(Context context, ArrayList<VipPrivilegeItem> items) {
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				VipPrivilegeItem item = items.get(i);
				boolean enabled = NumberUtil.parseInt(item.isValid) == 1;

				if ("noad".equals(item.privilegeType)) {
					UserPrefs.setNoAdPrivilege(context, enabled);
				} else if ("ugsup".equals(item.privilegeType)) {
					UserPrefs.setUgsupPrivilege(context, enabled);
				}
			}
		}
	}

	public static void addListener(LoginListener listener) {
		synchronized (LoginUtils.class) {
			if (listeners == null) {
				listeners = new HashSet<LoginListener>();
			}
			listeners.add(listener);
		}
	}

	public static boolean isFastLogin(Activity activity) {
		return activity.getIntent()
				.getBooleanExtra("FAST_PREF", false);
	}

	public static void notifyLoggedOut() {
		synchronized (LoginUtils.class) {
			if (listeners != null) {
				for (LoginListener listener : listeners) {
					if (listener != null) {
						listener.onLoggedOut();
					}
				}
			}
		}
	}

	@Deprecated
	public static void migrateLegacyPrefs(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (prefs.getBoolean("Autologin", false)) {
			UserPrefs.setAutoLogin(context, true);
		}
		if (prefs.getBoolean("Autosave", false)) {
			UserPrefs.setAutoSave(context, true);
		}

		String username = prefs.getString("username", "");
		if (!TextUtils.isEmpty(username)) {
			UserPrefs.setUsername(context, username);
		}
		String password = prefs.getString("password", "");
		if (!TextUtils.isEmpty(password)) {
			UserPrefs.setPassword(context, password);
		}
		if (prefs.contains("PASSWORD_PREF")) {
			String oldPsw = prefs.getString("PASSWORD_PREF", "");
			if (!TextUtils.isEmpty(oldPsw)) {
				UserPrefs.setPassword(context, oldPsw);
			}
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("Autologin");
		editor.remove("Autosave");
		editor.remove("username");
		editor.remove("password");
		editor.remove("PASSWORD_PREF");
		editor.commit();
	}

	/**
	 * Resets profile, privilege and timing preferences, releases the PassportClient instance and
	 * notifies listeners. The username and token are kept unless the account came from a
	 * third-party login with no bound name.
	 */
	public static void clearLoginState(Context context, LoginManager loginManager) {
		LoginManager.init();

		UserPrefs.setLoggedIn(context, false);
		UserPrefs.setRegistered(context, false);
		// 用户的等级信息也需要清空
		UserPrefs.setScore(context, null);
		UserPrefs.setLevel(context, null);
		UserPrefs.setAvatarUrl(context, null);
		UserPrefs.setVip(context, null);
		UserPrefs.setGender(context, 0);
		UserPrefs.setValidDate(context, null);
		UserPrefs.setProvince(context, null);
		UserPrefs.setCity(context, null);
		UserPrefs.setBirthday(context, null);
		UserPrefs.setNoAdPrivilege(context, false);
		UserPrefs.setUgsupPrivilege(context, false);
		UserPrefs.setNickName(context, null);

		// clear third login info
		String thirdName = UserPrefs.getThirdBindName(context);
		// A null or empty bind name counts as unbound.
		boolean hasThirdName = thirdName != null && !"".equals(thirdName) ? true
				: false;

		if (UserPrefs.isPassportThirdpart(context) && !hasThirdName) {
			// 第三方登录且未绑定账号时，注销之后全部清空
			UserPrefs.setUsername(context, "");
			UserPrefs.setToken(context, null);
			UserPrefs.setPassportThirdpart(context, false);
			UserPrefs.setThirdAppName(context, null);
			UserPrefs.setThirdBindName(context, null);
		}
		UserPrefs.setTime(context, 0L);
		UserPrefs.setExpiredTime(context, 0L);
		UserPrefs.setLoginTime(context, 0L);
		UserPrefs.setEpgOpenStatus(context, 0);
		UserPrefs.setYvip(false, context);

		PassportClient.getInstance(context).release();
		notifyLoggedOut();

	}

	/**
	 * Picks the analytics label from the username suffix, using one default label for any other
	 * suffix; a null or empty username records nothing.
	 */
	public static void recordLoginSource(Context context, String username) {
		if (!TextUtils.isEmpty(username)) {
			if (username.endsWith("@qq")) {
				recordUmengEvent(context, "login_user_source", "QQ");
			} else if (username.endsWith("@sina")) {
				recordUmengEvent(context, "login_user_source", "sina");
			} else {
				recordUmengEvent(context, "login_user_source", "pptv");
			}
		}
	}

	/**
	 * An exception from the analytics call is logged and does not reach the caller.
	 */
	public static void recordUmengEvent(Context context, String event,
			String label) {
		try {
			MobclickAgent.onEvent(context, event, label);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	public static void removeListener(LoginListener listener) {
		synchronized (LoginUtils.class) {
			if (listeners != null && listener != null) {
				listeners.remove(listener);
			}
		}
	}

	public static void refreshLoginState(Context context,
			LoginManager loginManager) {
		UserPrefs.isLoggedIn(context);
		if (UserPrefs.isLoggedIn(context)) {

		}
	}

	/** The screens' names for recordUmengEventName. */
	public static void logEvent(Context context, String event) {
		recordUmengEventName(context, event);
	}

	public static void onEvent(Context context, String event) {
		recordUmengEventName(context, event);
	}

	public static void logLabeledEvent(Context context, String event, String label) {
		recordUmengEvent(context, event, label);
	}

	public static void trackEvent(Context context, String event) {
		recordUmengEventName(context, event);
	}

	public static void recordUmengEventName(Context context, String event) {
		try {
			MobclickAgent.onEvent(context, event);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * True only for a logged-in user whose saved VIP data parses to a record with enabled set;
	 * data that does not parse counts as not VIP.
	 */
	public static boolean isVip(Context context) {
		if (UserPrefs.isLoggedIn(context)) {
			AdDetail detail = PassportClient.parseUserInfo(context,
					UserPrefs.getVip(context));

			if (detail != null && detail.enabled) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Unlike isVip, this does not check the logged-in flag; it runs right after saveLoginResult
	 * has stored the VIP data.
	 */
	public static void recordVipType(Context context) {
		AdDetail detail = PassportClient.parseUserInfo(context,
				UserPrefs.getVip(context));

		if (detail != null && detail.enabled) {
			recordUmengEvent(context, "login_user_type", "VIP");
		} else {
			recordUmengEvent(context, "login_user_type", "Non_VIP");
		}
	}

}
