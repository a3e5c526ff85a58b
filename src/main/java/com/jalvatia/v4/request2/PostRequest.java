/*
 * Abstract base for POST requests that send the base query parameters and use the URL unchanged.
 * The body is null unless a subclass overrides getBodyText. send ignores a null callback and
 * otherwise executes with a PostCallback.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.BaseRequest;

import java.util.Map;

public abstract class PostRequest extends BaseRequest {

	@Override
	protected Map<String, String> getParams() {
		return com.jalvatia.v4.request.RequestParams.bundleToMap(com.jalvatia.v4.request.RequestParams.buildBaseParams(context));
	}

	@Override
	protected String getBaseUrl() {
		return null;
	}

	@Override
	protected String transformUrl(String url) {
		return url;
	}

	public PostRequest(Context context) {
		super(context);
	}

	public void send(Callback listener) {
		if (null == listener) {
			return;
		}
		execute(new PostCallback(this, listener));
	}

	@Override
	protected String getBodyText() {
		return null;
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
