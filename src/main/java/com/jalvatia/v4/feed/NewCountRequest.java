/*
 * Requests the new-message count of one user with auth headers. The platform and the username fill
 * the URL placeholders in order, while the separate token builds the headers.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request3.AuthHeaders;

import java.util.Map;

public class NewCountRequest extends GetRequest<ApiResponse> {

	private final String platform;
	private final String token;
	private final String username;

	public NewCountRequest(Context ctx, String username, String token) {
		// Both values are needed: the username goes into the path and the token only into the
		// headers; the platform defaults to the fixed string.
		this(ctx, "zalnera", username, token);
	}

	public NewCountRequest(Context ctx, String platform, String username, String token) {
		super(ctx);
		this.platform = platform;
		this.token = token;
		this.username = username;
	}

	@Override
	protected String transformUrl(String url) {
		return UrlFormatter.format(url, platform, username);
	}

	@Override
	protected String getBaseUrl() {
		return "http://api.sc.pptv.com/sc/v2/{platform}/user/{username}/msg/invoke/getnewcount";
	}

	@Override
	protected Map<String, String> getHeaders() {
		return AuthHeaders.buildHeaders(token);
	}
}
