/*
 * Progress request that counts as cancelled while the controller's isPaused returns true, so fetch
 * then sends nothing.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

class ProgressRequest extends TokenRequest {
	final CloudUploadController controller;

	ProgressRequest(CloudUploadController controller, Context context,
			String host, String path) {
		super(context, host, path);
		this.controller = controller;
	}

	@Override
	protected boolean isCancelled() {
		return controller.isPaused();
	}
}
