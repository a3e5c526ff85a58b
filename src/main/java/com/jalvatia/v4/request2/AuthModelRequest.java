/*
 * A ModelRequest whose parameters carry the signed-in user's data.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.Map;

/**
 * 
 * 带有登录信息的ModelRequest
 * 
 */

public class AuthModelRequest<T extends ResponseParser> extends ModelRequest<T> {
	public AuthModelRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = MapUtils.newMap();

		// Starts from authParams, which holds the base fields, token and device uuid. Its
		// URL-encoded username is then overwritten by the raw stored one on the next line.
		RequestParams.copyMap(AuthParams.authParams(context), params);
		params.put("username", UserPrefs.getUsername(context));
		return params;
	}
}
