/*
 * Checkbox listener that holds one downloaded row's id, channel id, path and title. On each change
 * it passes them, with the new checked state, to the list adapter's setItemSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

class DownloadedItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final DownloadedListAdapter adapter;
	final long fileId;
	final long channelId;
	final String filePath;
	final String fileTitle;

	DownloadedItemCheckListener(DownloadedListAdapter a, long id, long cid,
			String path, String title) {
		adapter = a;
		fileId = id;
		channelId = cid;
		filePath = path;
		fileTitle = title;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setItemSelected(fileId, channelId, filePath, fileTitle,
				isChecked);
	}

}
