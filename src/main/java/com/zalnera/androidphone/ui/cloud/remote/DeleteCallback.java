/*
 * Handles the parsed result of a remote delete. An error code of zero shows a message toast and
 * reports the deleted files as completed. A nonzero code or a request failure shows the icon toast
 * and reports failure. The listener may be null.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.androidphone.ui.cloud.v2.CloudToast;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.request.ApiResponse;

import java.util.Collection;

class DeleteCallback extends ParsedCallback<ApiResponse> {
	DeleteCallback(CloudFavoriteHelper controller, OperationListener listener,
			final Collection files) {
		this.controller = controller;
		this.listener = listener;
		this.files = files;
	}

	final CloudFavoriteHelper controller;
	final OperationListener listener;
	final Collection files;

	@Override
	public void onSuccess(ApiResponse entity) {
		if (entity.getErrorCode() == 0) {
			CloudToast.showMessage(controller.context, "\u5df2\u5220\u9664");
			// Operation code 1 carries the files converted by FileNode.toSdkItems.
			if (listener != null)
				listener.onComplete(1,
						FileNode.toSdkItems(files));
		} else {
			CloudToast.showIcon(controller.context);
			if (listener != null)
				listener.onFailure();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		CloudToast.showIcon(controller.context);
		if (listener != null)
			listener.onFailure();
	}
}
