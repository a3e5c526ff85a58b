/*
 * Receives the outcome of the log check and upload started from AboutUsActivity. onResult and
 * onUploaded only write log lines, while onError and onFileReady close the progress dialog and
 * either show a generic message or email the prepared log file.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.check.LogCallback;
import com.zalnera.androidphone.ui.check.LogResult;

class AboutUsLogCallback implements LogCallback {
		
		final AboutUsActivity activity;

		AboutUsLogCallback(AboutUsActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onResult(LogResult result) {
			AppLog.error("Kai : " + result.message);
		}
		
		@Override
		public void onError(Exception e) {
			activity.dismissProgressDialog();
			activity.showMessage(activity.getString(R.string.common_w_char));
		}

		@Override
		public void onUploaded(String result) {
			// Only the exact string "1" counts as success; null or any other reply logs failure.
			if ("1".equals(result)) {
				AppLog.error("Kai : upload feedback log success!");
			} else {
				AppLog.error("Kai : upload feedback log failure!");
			}
		}

		@Override
		public void onFileReady(String filePath) {
			// While activity.checking is true, a ready file is ignored and the dialog stays open.
			if(activity.checking){
				return;
			}
			activity.dismissProgressDialog();
			if (filePath == null) {
				activity.showMessage(activity.getString(R.string.common_w_char));
			} else {
				activity.sendFeedbackEmail(filePath);
			}
		}
	}
