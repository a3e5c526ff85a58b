/*
 * Wraps a caller's ResponseListener: each event first runs the inherited handler and is then
 * forwarded only if a wrapped listener exists. onResponse also drops events with null content or
 * headers, onFailure drops a null throwable, and onSuccess logs the content after forwarding.
 */
package com.zalnera.android.util;

import java.util.List;
import java.util.Map;

class ForwardingCallback extends ResponseListener {
	final BaseRequest request;
	final ResponseListener callback;

	ForwardingCallback(BaseRequest request, ResponseListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String content, int code) {
		super.onSuccess(content, code);
		if (this.callback == null)
			return;
		this.callback.onSuccess(content, code);
		AppLog.debug(content);
	}

	@Override
	public void onResponse(String content, int code,
			Map<String, List<String>> headers) {
		super.onResponse(content, code, headers);
		if ((this.callback == null) || (content == null) || (headers == null))
			return;
		this.callback.onResponse(content, code, headers);
	}

	@Override
	public void onFailure(Throwable t) {
		super.onFailure(t);
		if ((this.callback == null) || (t == null))
			return;
		this.callback.onFailure(t);
	}
}
