/*
 * Handles the reply to an upload request and writes its outcome into the controller and UserPrefs.
 * A finished status is stored and onDone called; an unfinished one stores the file id and feature
 * so a later doUpload takes its reuse branch, then marks the controller pending if silent or calls
 * onUploadDetail.
 */
package com.jalvatia.v4.cloudupload;

import android.view.View;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.zalnera.androidphone.utils.HideViewOnErrorCallback;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.response.FeatureData;
import com.jalvatia.v4.response.FileDetailResponse;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

class UploadCallback extends HideViewOnErrorCallback<FileDetailResponse> {
	final FileUploadController controller;

	final boolean silent;

	final String fileName;

	final String localPath;

	final String remoteDir;

	final View view2;

	UploadCallback(FileUploadController controller, View view,
			boolean isSecond, String cloudName, String localPath,
			String indexKey, View bottomBar) {
		// view is hidden on error; bottomBar is kept as view2 for retries.
		super(view);
		this.controller = controller;
		this.silent = isSecond;
		this.fileName = cloudName;
		this.localPath = localPath;
		this.remoteDir = indexKey;
		this.view2 = bottomBar;
	}

	@Override
	public void onSuccess(FileDetailResponse res) {

		int errorCode = res.getErrorCode();
		if (errorCode == 0) {
			FeatureData featureData = res.getDetail();
			// A code-0 reply without a detail is ignored.
			if (featureData != null) {
				if (silent) {
					UserPrefs.setSecondlyUpload(controller.context,
							controller.indexKey, true);
				}

				UploadStatus state = UploadStatus.fromCode(featureData.getStatus());
				boolean isDone = (state == UploadStatus.Chaging_code
						|| state == UploadStatus.OK);
				if (isDone) {
					DeviceReporter.logDebug("UploadFilesController" + fileName
							+ " onDone");
					UserPrefs.setUploadFileStatus(controller.context,
							controller.indexKey, featureData.getStatus());
					controller.onDone();
				} else {
					controller.fileId = featureData.getFileId();
					UserPrefs.setUploadFid(controller.context,
							controller.indexKey, controller.fileId);
					// The feature is stored under localFilePath, not indexKey, matching the key
					// doUpload reads it back with.
					UserPrefs.setUploadFeatureZalnera(controller.context,
							controller.localFilePath, featureData.getFeature());
					if (silent) {
						controller.pending = true;
					} else {
						controller.onUploadDetail(res);
					}
				}
			}
		} else if (errorCode == 14) {
			// Code 14 clears the indexed flag so prepareUpload sends a new create request before
			// the file is sent again.
			UserPrefs.setUploadFileIndexed(controller.context,
					controller.indexKey, false);
			controller.prepareUpload(localPath, remoteDir, fileName, view2,
					silent);
		} else if (errorCode == 17) {// 17	您的空间不足,请清理后上传
			ToastUtils.showToast(controller.context, "超过您的可用空间大小");
			controller.onSpaceExceeded();
		}
	}

	@Override
	public void onFailure(Throwable r) {
		// After the parent handles the failure, EUPLOAD goes to the controller; reply codes other
		// than 0, 14 and 17 get no call at all.
		super.onFailure(r);

		controller.onError(UploadEvent.EUPLOAD);
	}
}
