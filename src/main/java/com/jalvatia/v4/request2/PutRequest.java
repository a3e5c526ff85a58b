/*
 * Base for PUT requests that send the base query parameters. send ignores a null callback and
 * otherwise executes with a PutCallback. That callback passes the response text and headers to
 * onResponse, an empty hook that subclasses override to read them.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.BaseRequest;

import java.util.List;
import java.util.Map;

public class PutRequest extends BaseRequest {
	
	@Override
	protected String getBaseUrl() {
		return null;
	}

	public PutRequest(Context context) {
		super(context);
	}

	/**
	 * 如果Callback未使用responsecallback，那么还需要处理callback
	 */
	public void onResponse(String response, Map<String, List<String>> map) {

	}

	public void send(Callback listener) {
		if (null == listener) {
			return;
		}
		execute(new PutCallback(this, listener));
	}

	@Override
	protected Map<String, String> getParams() {
		return com.jalvatia.v4.request.RequestParams.bundleToMap(com.jalvatia.v4.request.RequestParams.buildBaseParams(context));
	}

	@Override
	protected String getMethod() {
		return "PUT";
	}

}
