/*
 * Hands a POST's raw response text or failure to a plain Callback without parsing. Unlike
 * ModelCallback it calls nothing on its owner, and header data goes only to the parent listener.
 */
package com.jalvatia.v4.request2;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ResponseListener;

import java.util.List;
import java.util.Map;

class PostCallback extends ResponseListener {
	final PostRequest owner;
	final Callback listener;

	PostCallback(PostRequest owner, Callback listener) {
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
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		if (null != listener) {
			listener.onFailure(e);
		}

	}
}
