/*
 * Static getters and setters for app settings kept in the preferences from PreferenceStore:
 * playback and download quality, two push flags, title skipping, the last pause time and a launch
 * counter. Every setter saves with commit, which writes synchronously before returning. When
 * nothing is stored, the getters fall back to defaults: 1 for both quality levels, true for
 * skipping, and 0 for the pause time and the count.
 */
package com.jalvatia.v4.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.PreferenceStore;

/**
 * 
 *	SharedPreferences 工具封装
 *
 */
public class PrefsHelper {


	/**
	 * Video quality is an integer level, and 1 is returned when none was saved.
	 */
	public static int getVideoQuality(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		return settings.getInt("VIDEO_QUALITY", 1);
	}

	public static void setVideoQuality(Context context, int quality) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		Editor editor = settings.edit();
		editor.putInt("VIDEO_QUALITY", quality);
		editor.commit();
	}

	public static void setPushReceived(Context context, boolean pushed) {
		Editor editor = PreferenceStore.getEditor(context);
		editor.putBoolean("PUSH_RECEIVED_PREF", pushed);
		editor.commit();
	}
	private static final String VIDEO_DOWNLOAD_QUALITY_PREF = "VIDEO_DOWNLOAD_QUALITY_PREF";

	public static int getVideoDownloadQuality(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		return settings.getInt(VIDEO_DOWNLOAD_QUALITY_PREF, 1);
	}

	/**
	 * lever is stored unchanged as the download quality level, with no range check.
	 */
	public static void setVideoDownloadQuality(Context context, int lever) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		Editor editor = settings.edit();
		editor.putInt(VIDEO_DOWNLOAD_QUALITY_PREF, lever);
		editor.commit();
	}
	
	private static final String PUSH_RECEIVED_IN_BACKGROUND_PREF = "PUSH_RECEIVED_IN_BACKGROUND_PREF";

	public static void setPushReceivedInBackground(Context context, boolean pushed) {
		Editor editor = PreferenceStore.getEditor(context);
		editor.putBoolean(PUSH_RECEIVED_IN_BACKGROUND_PREF, pushed);
		editor.commit();
	}
	
	private static final String SKIP_PREF = "SKIP_PREF";

	public static void setSkip(Context context, boolean skip) {
		Editor editor = PreferenceStore.getEditor(context);
		editor.putBoolean(SKIP_PREF, skip);
		editor.commit();
	}
	
	public static boolean isPushReceived(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		// Both push flags default to AppConfig.isCldctrlPushDefault, so an unset flag follows that
		// configured value rather than a fixed one.
		return settings.getBoolean("PUSH_RECEIVED_PREF", AppConfig.isCldctrlPushDefault(context));
	}

	public static boolean isPushReceivedInBackground(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		return settings.getBoolean(PUSH_RECEIVED_IN_BACKGROUND_PREF, AppConfig.isCldctrlPushDefault(context));
	}
	
	public static boolean isSkip(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		// Skipping defaults to on until setSkip stores false.
		return settings.getBoolean(SKIP_PREF, true);
	}
	
	/** 是否跳过片头片尾, 同 isSkip. */
	public static boolean isAutoSkipEnabled(Context context) {
		return isSkip(context);
	}

	/** 同 isSkip. */
	public static boolean isSkipTitlesEnabled(Context context) {
		return isSkip(context);
	}

	private static final String ACTIVITY_ONPAUSE = "activity_onpause";

	/**
	 * Returns 0 until recordActivityOnPause has run at least once.
	 */
	public static long getActivityOnPause(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		return settings.getLong(ACTIVITY_ONPAUSE, 0);
	}
	
	public static void recordActivityOnPause(Context context) {
		Editor editor = PreferenceStore.getEditor(context);
		// Stores the wall-clock time in milliseconds, replacing the previous value.
		editor.putLong(PrefsHelper.ACTIVITY_ONPAUSE, System.currentTimeMillis());
		editor.commit();
	}
	
	private static final String LAUNCH_COUNT = "launch_count";

	/** 记一次启动. */
	public static void recordLaunch(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		Editor editor = settings.edit();
		// Adds one to the stored count, starting from 0, so the first call stores 1 and the second
		// stores 2.
		editor.putInt(LAUNCH_COUNT, settings.getInt(LAUNCH_COUNT, 0) + 1);
		editor.commit();
	}

	/** 用户类型: 1为新用户 (第一次启动), 0为老用户. */
	public static int getUserType(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		// A count of 0 or 1 gives 1. After the first recordLaunch the user still counts as new;
		// after the second, with a count of 2, the result is 0.
		return settings.getInt(LAUNCH_COUNT, 0) <= 1 ? 1 : 0;
	}

}
