/*
 * Builds the common request parameters (format, app id, versions and a platform marker) as a
 * Bundle and converts them to a String map for the request classes.
 */
package com.jalvatia.v4.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.Preconditions;

import java.util.Map;

public class RequestParams {

    public static Bundle buildBaseParams(Context context) {
        Preconditions.checkNotNull(context);
        Bundle params = new Bundle();
        // AuthParams replaces this from value with a device id.
        params.putString("from", "aph");
        params.putString("format", "json");
        // version is read from PackageManager here, appver from AppInfo2.
        params.putString("version", getVersionName(context));
        params.putString("appid", context.getPackageName());
        params.putString("appver", AppInfo2.getVersionName(context));
        params.putString("appplt", "aph");
        return params;
    }


    public static Map<String, String> bundleToMap(Bundle bundle) {

        Map<String, String> result = null;

        // Returns null for a null or empty bundle; values that aren't Strings become null, because
        // getString returns null for other types.
        if (bundle != null && !bundle.isEmpty()) {

            result = MapUtils.newMap();

            for (String key : bundle.keySet()) {
                result.put(key, bundle.getString(key));
            }
        }

        return result;
    }


    public static void copyMap(Map<String, String> src, Map<String, String> desc) {
        // Copies into desc, overwriting any keys it already has; does nothing if either map is
        // null.
        if (src != null && desc != null) {
            for (String key : src.keySet()) {
                desc.put(key, src.get(key));
            }
        }
    }


    public static Map<String, String> buildParamMap(Context context) {
        Preconditions.checkNotNull(context);
        Bundle bundle = buildBaseParams(context);
        // Never null here, because the base Bundle always holds six entries.
        Map<String, String> params = bundleToMap(bundle);
        return params;
    }

	public static String getVersionName(Context context) {
		// Gives an empty string for a null context or an unknown package; the lookup failure is
		// logged.
		String versionName = "";
		try {
			versionName = context == null ? "" :
					context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return versionName;
	}
}
