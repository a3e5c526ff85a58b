/*
 * Passes selection events to the download list activity: an emptied selection leaves edit mode,
 * and each change updates the delete button.
 */
package com.zalnera.androidphone.ui.download;

class DownloadListCallback implements SelectionListener {

	final DownloadListActivity activity;
	
	DownloadListCallback(DownloadListActivity a){
		activity=a;
	}
	@Override
	public void onEmpty() {
		activity.setEditMode(false);
	}

	@Override
	public void onSelectionChanged(int pos, boolean isChecked) {
		activity.updateDeleteButton(pos, isChecked);
	}

}
