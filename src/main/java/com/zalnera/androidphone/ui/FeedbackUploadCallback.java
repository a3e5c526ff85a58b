package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.check.LogUploadListener;
import com.zalnera.androidphone.ui.check.UploadResult;

class FeedbackUploadCallback implements LogUploadListener {

		final FeedbackActivity activity;

		FeedbackUploadCallback(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(UploadResult result) {
			LogUtils.debug("Alex : " + result.message);
		}

		@Override
		public void onError(Exception e) {
			LogUtils.debug("Alex : " + e.toString());
		}

		@Override
		public void onUploaded(String url) {
			// Success is reported as the string "1". Anything else, null included, counts as
			// failure.
			if ("1".equals(url)) {
				LogUtils.debug("Alex : upload feedback log success!");
			} else {
				LogUtils.debug("Alex : upload feedback log failure!");
			}
		}

		@Override
		public void onFileReady(String gzipfilename) {
			activity.logUploader.upload(FeedbackActivity.uploadKey, gzipfilename, activity.logFile);
		}
	}
