/*
 * Dialog button handler that ignores which button was pressed and hands the bound download item to
 * AppInstaller to start downloading from the sport activity.
 */
package com.zalnera.androidphone.ui.live;

import android.content.DialogInterface;

import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

	final LiveSportActivity activity;
	final DownloadItem item;

	ConfirmClickListener(LiveSportActivity activity, DownloadItem item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInstaller.startDownload(activity, item);
	}

}
