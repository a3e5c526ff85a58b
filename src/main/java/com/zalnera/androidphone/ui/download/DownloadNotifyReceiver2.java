package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidphone.R;

/**
 * Download and media-scan broadcasts for LocalListActivity: a scan in progress shows the loading
 * state, a finished scan re-queries the list's cursor (a reload would ask for another scan), a
 * download change reloads the list, and storage failures are toasted.
 * The activity reads its loading flag as "a scan has ended": with no rows it shows the searching
 * spinner until then, and the empty view after.
 */
class DownloadNotifyReceiver2 extends BroadcastReceiver {
	final LocalListActivity activity;

	DownloadNotifyReceiver2(LocalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)
				|| "com.zalnera.action.MEDIA_SCANNER_STARTED".equals(action)) {
			activity.loading = false;
			activity.updateEmptyState();
		} else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)
				|| "com.zalnera.action.MEDIA_SCANNER_FINISHED".equals(action)) {
			activity.loading = true;
			activity.cursor.requery();
			activity.updateEmptyState();
		} else if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(action)) {
			activity.reloadList();
		} else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(action)) {
			Toast.makeText(context, R.string.download_failed_sdcard_full, Toast.LENGTH_SHORT).show();
		} else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(action)) {
			Toast.makeText(context, R.string.download_failed_sdcard_demount, Toast.LENGTH_SHORT).show();
		}
	}
}
