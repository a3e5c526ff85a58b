/*
 * Dialog button listener that launches the tapped downloaded game's package once the download
 * manager allows it.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class LaunchAppConfirmListener implements DialogInterface.OnClickListener {
	final DownloadItemClickListener listener;

	private final DownloadInfo item;

	LaunchAppConfirmListener(DownloadItemClickListener listener,
			DownloadInfo item) {
		super();
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The second check passes false flags and no listener, so it asks for no further dialog;
		// the launch happens only if it returns true.
		if (com.jalvatia.v4.game.GameCenter.getInstance(listener.activity).getDownloadManager().checkCanDownload(
				listener.activity, false,
				false, null, null)) {
			Intent i = listener.activity.getPackageManager()
					.getLaunchIntentForPackage(item.notificationPackage);
			listener.activity.startActivity(i);
		}
	}
}
