/*
 * Runs when the dialog that downloadEpisode passes to DownloadDbUtil.checkCanDownload is
 * confirmed, which happens only when verify is true. It runs the check again, this time with no
 * listener. If that passes, it calls downloadEpisode with verify false, so the dialog is not
 * offered again.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
	final PlayerControlLayout layout;
	final AdItem stream;

	DownloadConfirmListener(PlayerControlLayout player,
			AdItem stream) {
		this.layout = player;
		this.stream = stream;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadDbUtil.checkCanDownload(layout.controller3.getContext(),
				true, false, null, null,
				layout.controller3.controlListener.getStreamInfo().hasItems())) {
			layout.downloadEpisode(stream, false);
		}
	}
}
