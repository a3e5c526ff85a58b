/*
 * Base for HTTP requests: a subclass supplies the base URL and overrides hooks for method,
 * headers, params, body, cookie, SSL, gzip and proxy, and execute() packs them into a
 * ConfiguredTask and a ConfiguredRequest. Those two objects call back into these hooks,
 * ForwardingCallback relays responses to the caller's listener, and ProgressForwarder routes
 * progress into onProgress.
 */
package com.zalnera.android.util;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;
import java.util.Map;

public abstract class BaseRequest {
	protected Context context;
	protected String url;

	public BaseRequest(Context context) {
		this.context = context;
		// getBaseUrl runs inside this constructor, before subclass field initializers, so an
		// override must not depend on subclass instance fields.
		this.url = getBaseUrl();
	}

	protected abstract String getBaseUrl();
	
	/**
	 * Applied in execute just before dispatch; returning null or an empty string cancels the
	 * request.
	 */
	protected String transformUrl(String url) {
	    return url;
	}

	protected void onProgress(long progress) {
	}

	protected void execute(ResponseListener listener) {
		// An empty URL or transformed URL makes execute return silently, so the listener is never
		// called.
		if (StringUtils2.isEmpty(this.url)) {
			return;
		}
		
		String fixedUrl = transformUrl(url);
		if (StringUtils2.isEmpty(fixedUrl)) {
		    return;
		}
		
		ConfiguredTask task = new ConfiguredTask(this, isSsl());
		task.execute(context, new ConfiguredRequest(this,
		        fixedUrl, getHeaders(), getParams(), getBodyText(),
		        getBodyStream(), getBodyLength(), new ForwardingCallback(this,
		                listener), new ProgressForwarder(this),
		        getActivity()));
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	protected Map<String, String> getParams() {
		return null;
	}

	protected String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	protected Map<String, String> getHeaders() {
		return null;
	}

	protected String getBodyText() {
		return null;
	}

	protected String getCookie() {
		return null;
	}

	protected boolean isSsl() {
		return false;
	}

	protected InputStream getBodyStream() {
		return null;
	}

	protected long getBodyLength() {
		return -1L;
	}

	protected Activity getActivity() {
		return null;
	}

	protected String getMethod() {
		return "GET";
	}

	protected String getQuerySeparator() {
		return "?";
	}

	protected boolean isMultipart() {
		return false;
	}

	protected boolean isGzip() {
		return false;
	}

	protected String getProxyHost() {
		return null;
	}
}
