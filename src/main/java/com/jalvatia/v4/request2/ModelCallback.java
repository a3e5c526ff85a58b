/*
 * Turns a ModelRequest's response text into a parsed model for its callback. On success it creates
 * a new instance of modelClass, which needs an accessible no-argument constructor, and calls parse
 * on it. A null result or any exception becomes a failure. Both outcomes end with
 * owner.afterRequest(), pairing with the beforeRequest call in fetch.
 */
package com.jalvatia.v4.request2;

import com.zalnera.android.util.ResponseListener;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseCallback;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.error.ModelParseException;

import java.util.List;
import java.util.Map;

class ModelCallback extends ResponseListener {
	final ModelRequest owner;
	final Class modelClass;
	final ParsedCallback listener;

	ModelCallback(ModelRequest owner, Class modelClass, ParsedCallback listener) {
		this.owner = owner;
		this.modelClass = modelClass;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content, int responseCode) {
		super.onSuccess(content, responseCode);
		try {
			ResponseParser responseObject = ((ResponseParser) modelClass.newInstance()).parse(content);
			if (responseObject != null) {
				listener.onSuccess(responseObject);
			} else {
				listener.onFailure(new ModelParseException("parse model exception"));
			}
		} catch (Exception e) {
			// This catches instantiation, cast and parse errors. Anything thrown by
			// listener.onSuccess also lands here and reaches listener.onFailure.
			listener.onFailure(e);
		}
		owner.afterRequest();
	}

	@Override
	public void onResponse(String response, int statuscode, Map<String, List<String>> headerFields) {
		super.onResponse(response, statuscode, headerFields);
		// if the callback suport ResponseCallback
		// tell the header Map to callback
		if (listener instanceof ResponseCallback) {
			((ResponseCallback) listener).onResponse(response, statuscode, headerFields);
		}
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		// A null throwable is not forwarded, yet afterRequest still runs.
		if (e != null) {
			listener.onFailure(e);
		}
		owner.afterRequest();
	}
}
