package com.zalnera.android.util;

import java.util.Map;

/**
 * A GET whose body reaches a StringListener on the main thread; the parameters go in the query.
 */
public class HttpFetcher {

	public void fetch(String url, Map<String, String> params, final StringListener listener) {
		ResponseListener forward = new ResponseListener() {
			@Override
			public void onSuccess(String content, int code) {
				if (listener != null) {
					listener.onSuccess(content);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (listener != null) {
					listener.onFailure(t);
				}
			}
		};
		new TaskBase(url != null && url.startsWith("https")).execute(null,
				new RequestBase(url, null, params, null, null, -1L, forward, null, null));
	}
}
