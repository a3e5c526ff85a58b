/*
 * Row click handler for the queue list. In edit mode it flips the tapped task's checked flag,
 * records the flag in selectedItems keyed by position, updates the selected count and saves the
 * task. Outside edit mode it toggles that task's upload state.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.db.UploadTask;

class QueueItemClickListener implements AdapterView.OnItemClickListener {

	final CloudUploadQueueActivity activity;

	QueueItemClickListener(CloudUploadQueueActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.editing) {
			UploadTask task = activity.uploadTasks
					.get(position);
			if (task != null) {
				boolean checked = false;
				// A position with no entry counts as unchecked, so the first tap checks it. Later
				// taps store TRUE or FALSE rather than removing the key.
				if (activity.selectedItems.get(position) != null)
					checked = activity.selectedItems.get(position)
							.booleanValue();

				if (checked) {
					task.setInCheckedState(false);
					activity.selectedItems
							.put(position, Boolean.FALSE);
				} else {
					task.setInCheckedState(true);
					activity.selectedItems
							.put(position, Boolean.TRUE);
				}
			}

			activity.updateSelectedCount();
			activity.uploadManager.updateTask(task);
		} else {
			CloudUploadQueueActivity.toggleTaskStateFor(activity, position);
		}
	}
}
