/*
 * Fetches a user's feed as a GetRequest: query passes the parse type and callback to request, and
 * the overrides supply the URL template, its fill-in, the query parameters and the headers. The
 * one SdkParams given at construction feeds the user name to the URL, the app id to the query and
 * the token to the headers.
 */
package com.jalvatia.v4.sdk;

import android.content.Context;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request3.AuthHeaders;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

/**
 * Reads the signed-in user's feed for an app, parsed into the type the caller names.
 */
public class SdkClient<T extends ResponseParser> extends GetRequest<T> {

	private final SdkParams params;

	public SdkClient(Context context, SdkParams params) {
		super(context);
		this.params = params;
	}

	public void query(Class<T> type, ParsedCallback<T> callback) {
		request(type, callback);
	}

	@Override
	protected String getBaseUrl() {
		// transformUrl hands this template to UrlFormatter together with "mediaapp" and the user
		// name.
		return "http://apicdn.sc.example/sc/v2/{platform}/user/{username}/feed";
	}

	@Override
	protected String transformUrl(String url) {
		return UrlFormatter.format(url, "mediaapp", params.username);
	}

	@Override
	protected Map<String, String> getParams() {
		// Starts from the parent's parameter map and adds appid to it, so any parent parameters
		// stay in the request.
		Map<String, String> query = super.getParams();
		query.put("appid", params.appId);
		return query;
	}

	@Override
	protected Map<String, String> getHeaders() {
		return AuthHeaders.buildHeaders(params.token);
	}
}
