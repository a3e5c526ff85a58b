package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

/**
 * The edit toggle of DownloadAppGameFolderActivity: checked turns edit mode on, unchecked off.
 */
class EditModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadAppGameFolderActivity activity;

	EditModeCheckListener(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setEditMode(isChecked);
	}
}
