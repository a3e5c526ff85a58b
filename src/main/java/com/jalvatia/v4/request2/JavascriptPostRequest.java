/*
 * A PostRequest that reports application/javascript as its content type and is otherwise
 * unchanged.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

public class JavascriptPostRequest extends PostRequest {
	public JavascriptPostRequest(Context context) {
		super(context);
	}

	@Override
	protected String getContentType() {
		return "application/javascript";
	}
}
