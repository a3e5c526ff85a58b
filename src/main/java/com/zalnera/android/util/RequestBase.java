package com.zalnera.android.util;

import android.app.Activity;

import java.io.InputStream;
import java.util.Map;

/**
 * One HTTP request as TaskBase sends it: the URL, headers, parameters (the query of a GET, the
 * form body otherwise, unless a body stream or a body text, the "charset" that SyncItemRequest
 * fills with its JSON, is given), and where
 * its result and upload progress go. With an activity, nothing is reported once it finishes.
 */
class RequestBase {
	final String url;
	final Map<String, String> headers;
	final Map<String, String> params;
	final String charset;
	final InputStream bodyStream;
	final long bodyLength;
	final ResponseListener listener;
	final ProgressListener progressListener;
	final Activity activity;

	@SuppressWarnings("unchecked")
	RequestBase(String url, Map headers, Map params, String charset, InputStream bodyStream, long bodyLength,
			ResponseListener listener, ProgressListener progressListener, Activity activity) {
		this.url = url;
		this.headers = headers;
		this.params = params;
		this.charset = charset;
		this.bodyStream = bodyStream;
		this.bodyLength = bodyLength;
		this.listener = listener;
		this.progressListener = progressListener;
		this.activity = activity;
	}

	protected String getQuerySeparator() {
		return "?";
	}

	protected boolean isCacheEnabled() {
		return true;
	}
}
