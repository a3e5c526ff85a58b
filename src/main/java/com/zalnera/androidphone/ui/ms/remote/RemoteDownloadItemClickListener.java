/*
 * Turns taps on remote download rows into actions. The outcome depends on the row's control value
 * and on the edit mode set by the activity.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.download.DownloadDialogs;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

public class RemoteDownloadItemClickListener implements AdapterView.OnItemClickListener {
	
	RemoteDownloadListActivity activity;
	/**
	 * Set through the activity's setEditing; it is false until that is first called.
	 */
	private boolean editMode;
	
	public RemoteDownloadItemClickListener(RemoteDownloadListActivity activity) {
		this.activity = activity;
	}
	
	public void setEditMode(boolean b) {
		editMode = b;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadInfo download = (DownloadInfo) parent.getItemAtPosition(position);
		if (download == null)
			return;
		// Control 3 rows act only in edit mode, through a confirm dialog. Other rows show the
		// remove dialog in edit mode. Outside edit mode, control values 0, 1, 2 and 4 start a
		// device action with the row id, while 6 and any other value do nothing.
		if (download.control == 3) {
			if (editMode) {
				DownloadDialogs.showConfirmDialog(activity, new DownloadDeleteConfirmListener(this, download));
			}
		} else {
			if (editMode) {
				DownloadDialogs.showRemoveDialog(activity, new DownloadDeleteCancelListener(this, download));
			} else if (download.control != 6) {
				if (download.control == 2 || download.control == 4) {
					activity.startDeviceAction("" + download.id, "");
				} else if (download.control == 1 || download.control == 0) {
					activity.startDeviceAction("" + download.id, "");
				}
			}
		}
	}

}
