/*
 * Confirm callback that, once confirmed, stops every upload, opens the main activity and finishes
 * the queue screen. Plain dialog button clicks are ignored.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.ConfirmListener;

class NavigateHomeCallback implements ConfirmListener {

	final CloudUploadQueueActivity activity;

	NavigateHomeCallback(CloudUploadQueueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onConfirm() {
		// Uploads are stopped before navigation and before the queue activity finishes.
		activity.stopAllUploads();
		ActivityNavigator.launch(activity.self, MainFragmentActivity.class);
		activity.finish();

	}
}
