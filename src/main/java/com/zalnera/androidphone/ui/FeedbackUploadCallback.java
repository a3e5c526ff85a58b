/*
 * Log-upload callback for FeedbackActivity. When the gzipped log file is ready, onFileReady starts
 * the upload under the static FeedbackActivity.feedbackId, using the activity's uploadCallback.
 * Results, errors and upload replies are only logged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.check.LogCallback;
import com.zalnera.androidphone.ui.check.LogResult;

class FeedbackUploadCallback implements LogCallback {

		final FeedbackActivity activity;

		FeedbackUploadCallback(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(LogResult result) {
			AppLog.debug("Alex : " + result.message);
		}

		@Override
		public void onError(Exception e) {
			AppLog.debug("Alex : " + e.toString());
		}

		@Override
		public void onUploaded(String url) {
			// Success is reported as the exact string "1"; any other value, including null, is
			// logged as a failure.
			if ("1".equals(url)) {
				AppLog.debug("Alex : upload feedback log success!");
			} else {
				AppLog.debug("Alex : upload feedback log failure!");
			}
		}

		@Override
		public void onFileReady(String gzipfilename) {
			activity.checkManager.uploadLog(FeedbackActivity.feedbackId, gzipfilename, activity.uploadCallback);
		}
	}
