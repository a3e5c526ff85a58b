/*
 * Helpers for the common request fields from, format and version, kept as a Bundle or a String
 * map, plus copying and query-string building. baseBundle is the single place those three fields
 * are set, and baseParams and putBaseParams derive from it.
 */
package com.jalvatia.v4.request2;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.Preconditions;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.Map;

public class RequestParams {

	public static Map<String, String> baseParams(Context context) {
		Preconditions.checkNotNull(context);
		return toMap(baseBundle(context));
	}

	public static void putBaseParams(Context context, Bundle source) {
		if (null != source) {
			// Copies the base fields into source, overwriting any same-named keys there; a null
			// source is ignored.
			copyBundle(baseBundle(context), source);
		}
	}

	public static Bundle baseBundle(Context context) {
		Preconditions.checkNotNull(context);
		Bundle params = new Bundle();
		params.putString("from", "aph");
		params.putString("format", "json");
		params.putString("version", AppHelper.getVersionName(context));
		return params;
	}

	public static void copyBundle(Bundle source, Bundle target) {
		if (null != source && null != target) {
			for (String key : source.keySet()) {
				// Bundle.getString gives null for a value that isn't a String, so such an entry
				// arrives in target as null.
				target.putString(key, source.getString(key));
			}
		}
	}

	public static void copyMap(Map<String, String> source, Map<String, String> target) {
		if (null != source && null != target) {
			for (String key : source.keySet()) {
				target.put(key, source.get(key));
			}
		}
	}

	public static Map<String, String> toMap(Bundle source) {
		// A null or empty bundle yields null rather than an empty map. baseParams is never empty,
		// since baseBundle always puts three entries.
		if (null != source && !source.isEmpty()) {
			Map<String, String> map = MapUtils.newMap();
			for (String key : source.keySet()) {
				map.put(key, source.getString(key));
			}
			return map;
		}
		return null;
	}

	public static String toQueryString(Map<String, String> params) {
		if (null == params) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Keys and values are appended as-is with no URL encoding, and a null value becomes
			// "key=null". For example {format=json, from=aph} gives "format=json&from=aph" in the
			// map's iteration order.
			sb.append(entry.getKey() + "=" + entry.getValue()).append("&");
		}

		// drop the trailing "&"
		if (sb.length() > 0) {
			// For example "a=1&b=2&" becomes "a=1&b=2". An empty map skips this step and returns
			// "", as does null.
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

}
