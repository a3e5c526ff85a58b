/*
 * Hands a PUT's raw response text or failure to a plain Callback. It also passes the response text
 * and header map to the owning PutRequest's onResponse, so the request can read headers even when
 * the callback cannot.
 */
package com.jalvatia.v4.request2;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ResponseListener;

import java.util.List;
import java.util.Map;

class PutCallback extends ResponseListener {
	final PutRequest owner;
	final Callback listener;

	PutCallback(PutRequest owner, Callback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content, int responseCode) {
		super.onSuccess(content, responseCode);
		if (null != listener) {
			listener.onSuccess(content);
		}
	}

	@Override
	public void onResponse(String response, int statuscode, Map<String, List<String>> headerFields) {
		super.onResponse(response, statuscode, headerFields);
		// pass the header Map on to the request
		owner.onResponse(response, headerFields);
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		if (null != listener) {
			listener.onFailure(e);
		}
	}
}
