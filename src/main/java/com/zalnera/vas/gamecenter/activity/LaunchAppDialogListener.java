/*
 * Dialog button listener that launches the game detail screen's package if the download manager's
 * check allows it.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchAppDialogListener implements DialogInterface.OnClickListener {
	final GameDetailButtonClickListener listener;

	LaunchAppDialogListener(GameDetailButtonClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Runs the check again without a listener, so this confirm step cannot open another
		// dialog.
		if (com.jalvatia.v4.game.GameCenter.getInstance(listener.activity).getDownloadManager().checkCanDownload(
				listener.activity, false, false,
				null, null)) {
			Intent i = listener.activity.getPackageManager()
					.getLaunchIntentForPackage(listener.activity.gameDetail.apkPackage);
			listener.activity.startActivity(i);
		}
	}
}
