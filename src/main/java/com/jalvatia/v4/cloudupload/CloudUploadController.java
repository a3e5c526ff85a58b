/*
 * Polls the server for an upload's progress and turns the reply into hook calls. requestProgress
 * sends a ProgressRequest for remotePath, and ProgressCallback hands the status code and finished
 * byte count to handleUploadState, which picks onCodeChanging, onUploadStarted or onFinished. The
 * hooks here are empty or return defaults, and a subclass overrides them; isPaused returning true
 * stops the request from being sent at all.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.response.FileInfoResponse;
import com.jalvatia.v4.upload.UploadEvent;

import java.io.File;

public class CloudUploadController {
	private final Context context;

	/**
	 * Holds the upload key, which handleUploadState both parses for a local path and uses as the
	 * key for stored progress.
	 */
	private final String filePath;

	private final String remotePath;

	public CloudUploadController(Context context, String uploadKey,
			String remotePath) {
		this.context = context;
		this.filePath = uploadKey;
		this.remotePath = remotePath;
	}

	private static String extractLocalPath(String uploadKey) {
		if (StringUtils2.isEmpty(uploadKey)) {
			return null;
		}
		// Returns the text after the first "_localPath=" marker in the key, or null for an empty
		// key.
		return uploadKey.split("_localPath=")[1];
	}

	/**
	 * Called by ProgressCallback with a status code and the byte count the server reports as
	 * finished.
	 */
	protected void handleUploadState(int status, long uploaded) {
		UploadStatus uploadStatus = UploadStatus.fromCode(status);
		String localPath = extractLocalPath(filePath);
		// 如果已经全部上传完毕但是服务器没通知，就将上传状态改成正在编码
		if (uploadStatus != UploadStatus.Chaging_code
				&& !StringUtils2.isEmpty(localPath)) {
			File localFile = new File(localPath);
			// Example: a 5000-byte local file with 5000 bytes reported takes this branch even when
			// the server says Need_Upload.
			if (uploaded == localFile.length()) {
				uploadStatus = UploadStatus.Chaging_code;
			}
		}

		// Any status other than these three leaves every hook uncalled.
		if (uploadStatus == UploadStatus.Chaging_code) {
			onCodeChanging();
		} else if (uploadStatus == UploadStatus.Need_Upload) {
			// Uploading...
			UserPrefs.setUploadProgress(context, filePath, uploaded);
			onUploadStarted(uploaded);
		} else if (uploadStatus == UploadStatus.OK) {
			onFinished();
		}

	}

	protected void onCodeChanging() {
	}

	protected void onFinished() {
	}

	protected void onUploadStarted(long uploaded) {
	}

	protected void onRetry() {
	}

	protected void onError(UploadEvent uploaderror) {
	}

	protected boolean isPaused() {
		return false;
	}

	public void requestProgress() {
		ProgressRequest uploadProgressRequest = new ProgressRequest(this,
				context, "https://api.uploads.example/usercloud/v1/data/progress", remotePath);
		uploadProgressRequest.fetch(FileInfoResponse.class,
				new ProgressCallback(this));
	}

}
