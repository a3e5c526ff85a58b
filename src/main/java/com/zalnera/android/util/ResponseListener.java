package com.zalnera.android.util;

import java.util.List;
import java.util.Map;

/**
 * What a request reports back, on the main thread: a body with its status code (onSuccess,
 * which passes it on to onResponse unless overridden), the body with the response headers, or
 * the failure. Every method does nothing by default.
 */
public abstract class ResponseListener {

	public void onSuccess(String content, int code) {
		onResponse(content, code);
	}

	public void onResponse(String content, int code) {
	}

	public void onResponse(String content, int code, Map<String, List<String>> headers) {
	}

	public void onFailure(Throwable t) {
	}
}
