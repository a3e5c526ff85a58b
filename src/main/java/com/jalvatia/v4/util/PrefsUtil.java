/*
 * Thin static wrappers over SharedPreferences in private mode: each call names the file and key,
 * and a get returns defValue when the key is missing. Reading a key with the wrong type, such as
 * getInt on a value stored as a string, throws ClassCastException.
 */
package com.jalvatia.v4.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏中心的设置: 存在名为 FILE_NAME 的 SharedPreferences 中 (已读消息记录、上次打开的日期等).
 */
public class PrefsUtil {
	/** 游戏中心设置文件. */
	public static final String FILE_NAME = "game_center_prefs";
	/** 同 FILE_NAME. */
	public static final String PREFS_NAME = FILE_NAME;
	/** 已读消息的记录. */
	public static final String READ_RECORD_KEY = "read_record";

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the value is on disk;
		// its boolean result is not checked.
		editor.commit();
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// Same synchronous commit as putString.
		editor.commit();
	}
}
