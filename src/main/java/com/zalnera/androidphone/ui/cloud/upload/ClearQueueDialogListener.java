/*
 * Confirmation handler for emptying the upload queue. On any dialog click (the button index is not
 * checked), it toggles edit mode through the action button, deletes every upload, shows the bottom
 * bar and clears the in-memory task list.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.DialogInterface;
import android.view.View;

class ClearQueueDialogListener implements
		DialogInterface.OnClickListener {

	final QueueButtonClickListener owner;

	ClearQueueDialogListener(QueueButtonClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.activity.actionButton.performClick();
		owner.activity.deleteAllUploads();
		owner.activity.bottomBar.setVisibility(View.VISIBLE);
		owner.activity.uploadManager.deleteAll();
		owner.activity.uploadTasks.clear();
	}

}
