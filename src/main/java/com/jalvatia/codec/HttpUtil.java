package com.jalvatia.codec;

import android.os.Bundle;

import com.jalvatia.tencent.NameValue;
import com.jalvatia.tencent.UrlUtils;

/**
 * Reading the values an OAuth redirect brings back.
 */
public class HttpUtil {

	/**
	 * The query and fragment parameters of a URL, decoded: "...#access_token=a&uid=1" gives
	 * {access_token=a, uid=1}. A fragment value wins over a query value of the same name.
	 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		if (url == null) {
			return values;
		}
		int query = url.indexOf('?');
		int fragment = url.indexOf('#');
		if (query >= 0) {
			put(values, url.substring(query + 1, fragment > query ? fragment : url.length()));
		}
		if (fragment >= 0) {
			put(values, url.substring(fragment + 1));
		}
		return values;
	}

	private static void put(Bundle values, String query) {
		for (NameValue nv : UrlUtils.parseQuery(query)) {
			values.putString(nv.getName(), UrlUtils.decodeUrl(nv.getValue()));
		}
	}
}
