package com.zalnera.androidphone.ui.download;

/**
 * Forwards edit-mode exit and per-item check changes to DownloadListActivity.
 */
class DownloadListCallback implements SelectionListener {

	final DownloadListActivity activity;
	
	DownloadListCallback(DownloadListActivity a){
		activity=a;
	}
	@Override
	public void onEditModeExit() {
		activity.callSetEditMode(false);
	}

	@Override
	public void onItemChecked(int pos, boolean isChecked) {
		activity.updateDeleteButton(pos, isChecked);
	}

}
