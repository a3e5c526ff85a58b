/*
 * Authenticated request for a FileInfoResponse that adds the remote "path" and a URL-decoded copy
 * of the inherited "token" parameter to the parent's parameters. fetch is skipped entirely while
 * isCancelled returns true.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.request2.AuthModelRequest;
import com.jalvatia.v4.response.FileInfoResponse;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.net.URLDecoder;
import java.util.Map;

public class TokenRequest extends AuthModelRequest<FileInfoResponse> {

	private final String path;

	public TokenRequest(Context context, String host, String path) {
		super(context, host);
		this.path = path;
	}

	@Override
	protected Map<String, String> getParams() {

		Map<String, String> params = super.getParams();
		params.put("path", path);
		try {
			// If decoding throws, the token is sent as stored and "path" is still included.
			params.put("token",
					URLDecoder.decode(params.get("token"), "UTF-8"));
		} catch (Exception e) {
			DeviceReporter.logDebug("decoder error");
			return params;
		}

		return params;
	}

	/** 为真时不再发出请求; 默认一直发. */
	protected boolean isCancelled() {
		return false;
	}

	@Override
	public void fetch(Class<FileInfoResponse> modelClass, ParsedCallback<FileInfoResponse> listener) {
		// A cancelled fetch returns before any network call, so the listener gets neither
		// onSuccess nor onFailure.
		if (isCancelled()) {
			return;
		}
		super.fetch(modelClass, listener);
	}
}
