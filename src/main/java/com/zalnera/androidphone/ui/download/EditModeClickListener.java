package com.zalnera.androidphone.ui.download;

import android.view.View;

/**
 * A tap on the edit toggle of DownloadAppGameFolderActivity shows the current selection count.
 */
class EditModeClickListener implements View.OnClickListener {
	final DownloadAppGameFolderActivity activity;

	EditModeClickListener(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateSelectionCount();
	}
}
