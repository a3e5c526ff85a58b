package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one settings store (the default shared preferences): every getter and editor here
 * works on the same file, so a value saved through one is read through the others.
 */
public class PreferenceStore {

	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null
				? context.getApplicationContext() : context);
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return getPreferences(context);
	}

	/** An editor of the store; the caller commits it. */
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

	public static SharedPreferences.Editor edit(Context context) {
		return getEditor(context);
	}
}
