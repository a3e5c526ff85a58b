/*
 * Shared click handler for the queue screen's action button, clear-all bar and select-count view,
 * told apart by view id. The action button toggles edit mode, but only while the task list is
 * non-empty. The clear bar asks for confirmation through ClearQueueDialogListener. The
 * select-count view deletes the selected tasks, starts RefreshQueueRunnable in the background and
 * then clicks the action button. Clicks from any other view id are ignored.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.graphics.Color;
import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.DialogHelper;

class QueueButtonClickListener implements View.OnClickListener {

	final CloudUploadQueueActivity activity;

	QueueButtonClickListener(CloudUploadQueueActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == activity.actionButton.getId()) {
			if (!CollectionUtils.isEmpty(activity.uploadTasks)) {
				if (activity.editing) {
					// Leaving edit mode zeroes the pending count and clears the editing flag
					// before resetUploadStates runs.
					activity.pendingCount = 0;
					activity.editing = false;
					activity.actionButton.setText(R.string.cancel_edit);
					activity.actionButton.setTextColor(activity.self
							.getResources().getColor(
									R.color.actionbar_button_normal));
					activity.actionButton
							.setBackgroundResource(R.drawable.upload_topbutton_selector);
					activity.stopBar.setVisibility(View.GONE);
					activity.resetUploadStates();
				} else {
					// Entering edit mode starts from an empty selection, so the label shows a
					// count of 0 and selectedItems is cleared before the stop bar appears.
					activity.editing = true;
					activity.selectCountText.setText(activity.self.getString(
							R.string.selectCount, 0));
					activity.selectedItems.clear();
					activity.actionButton.setText(R.string.add_edit);
					activity.actionButton.setTextColor(Color.WHITE);
					activity.actionButton.setBackgroundResource(R.drawable.red);
					activity.stopBar.setVisibility(View.VISIBLE);
				}
			}
			return;
		} else if (id == activity.selectAllBar.getId()) {
			DialogHelper.showConfirmDialog(activity.self, null,
					activity.self.getString(R.string.empty_queue),
					new ClearQueueDialogListener(this) );
			return;
		} else {
			if (id == activity.selectCountText.getId()) {
				// Deletion runs first on this thread, then the refresh is queued, and performClick
				// leaves edit mode only if the task list is still non-empty at that moment.
				activity.deleteSelectedTasks();
				BackgroundExecutor.submit(new RefreshQueueRunnable(this));
				activity.actionButton.performClick();
				return;
			} else {
				return;
			}
		}
	}
}
