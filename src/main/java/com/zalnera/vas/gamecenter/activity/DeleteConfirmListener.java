/*
 * Runs when the user confirms a delete on a downloading row. It deletes the download by its id and
 * drops the row's entry from the activity's downloading map. It then refreshes the downloading,
 * launch, game and downloaded views in that order.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.download.DownloadController;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		DownloadController.delete(listener.adapter.activity.downloadManager,
				info.id);
		// The map is keyed by appSid, not by download id; the downloading adapter counts and reads
		// this map, so removing the entry first keeps the deleted row out of the refresh.
		listener.adapter.activity.downloadingMap.remove(info.appSid);
		listener.adapter.activity.refreshDownloading(false);
		listener.adapter.activity.loadLaunchMap();
		listener.adapter.activity.refreshGameList();
		listener.adapter.activity.refreshDownloadedList();
	}

	DeleteConfirmListener(DownloadingItemLongClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	private final DownloadInfo info;
	final DownloadingItemLongClickListener listener;
}
