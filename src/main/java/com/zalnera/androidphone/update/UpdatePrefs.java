/*
 * Keeps boolean flags in a private preferences file named update, keyed by distVersionName, to
 * mark soft updates already offered on the startup screen. saveFlag commits synchronously, so the
 * flag is written before getFlag next reads it.
 */
package com.zalnera.androidphone.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("update", 0);
    }

    public static void saveFlag(Context context, String key,
                                boolean value) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean getFlag(Context context, String key,
                                  boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }
}
