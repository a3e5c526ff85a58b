/*
 * Turns a progress reply into controller calls: code 0 passes the status and finished byte count
 * to handleUploadState, code 14 calls onRetry, and any other code is ignored. A transport failure
 * runs the parent handler and then reports EPROGRESS.
 */
package com.jalvatia.v4.cloudupload;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.response.FileInfo;
import com.jalvatia.v4.response.FileInfoResponse;
import com.jalvatia.v4.upload.UploadEvent;

class ProgressCallback extends ParsedCallback<FileInfoResponse> {
	final CloudUploadController controller;

	ProgressCallback(CloudUploadController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(FileInfoResponse res) {

		int errorCode = res.getErrorCode();
		if (errorCode == 0) {
			FileInfo info = res.getInfo();
			int uploadStatus = info.getStatus();
			long finishedFileSize = info.getFinished();

			controller.handleUploadState(uploadStatus, finishedFileSize);

		} else if (errorCode == 14) {
			controller.onRetry();
		}
	}

	@Override
	public void onFailure(Throwable r) {
		super.onFailure(r);

		controller.onError(UploadEvent.EPROGRESS);
	}
}
