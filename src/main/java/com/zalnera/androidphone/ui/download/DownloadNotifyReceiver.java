/*
 * Broadcast receiver for the app-and-game download folder screen. The notify action requeries the
 * activity's cursor and refreshes its toggle state. The full and not-exist actions only show a
 * toast. Any other action is ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class DownloadNotifyReceiver extends BroadcastReceiver {
	final DownloadAppGameFolderActivity activity;

	DownloadNotifyReceiver(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent
				.getAction())) {
			// With no cursor yet, the requery is skipped, but updateToggleState still runs.
			if (activity.cursor != null) {
				activity.cursor.requery();
			}
			activity.updateToggleState();
		} else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent
				.getAction())) {
			Toast.makeText(context, R.string.download_failed_sdcard_full,
					Toast.LENGTH_SHORT).show();
		} else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent
				.getAction())) {
			Toast.makeText(context, R.string.download_failed_sdcard_demount,
					Toast.LENGTH_SHORT).show();
		}

	}

}
