/*
 * Checkbox listener bound to one downloading task. Every check change is passed, with that task,
 * to the adapter's setItemSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class DownloadingCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DownloadingListAdapter adapter;
	final DownloadInfo task;

	DownloadingCheckChangeListener(DownloadingListAdapter a, DownloadInfo t) {
		adapter = a;
		task = t;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setItemSelected(task, isChecked);
	}

}
