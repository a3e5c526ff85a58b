/*
 * Builds the parameter map for signed-in requests. The base parameters are joined by username and
 * token, and the device uuid replaces the base "from" value.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

import com.zalnera.android.util.Preconditions;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;

import java.net.URLEncoder;
import java.util.Map;

public final class AuthParams {
	public static Map<String, String> authParams(Context context) {
		Preconditions.checkNotNull(context);
		Map<String, String> params = RequestParams.baseParams(context);
		try {
			// If encoding throws, the exception is swallowed and the map has no username entry.
			params.put("username", URLEncoder.encode(UserPrefs.getUsername(context), "UTF-8"));
		} catch (Exception e) {
		}
		params.put("token", UserPrefs.getToken(context));
		params.put("from", UuidStore.getInstance(context).getDeviceUuid());
		return params;
	}
}
