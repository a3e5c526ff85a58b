/*
 * Handles the pause and resume toggle on a downloading row. The toggle has already changed state
 * when onClick runs, so checked means resume was asked for. Without network the toggle is set back
 * to unchecked; otherwise the download is resumed and the speed shows 0KB/s. Unchecked pauses the
 * download and shows the paused text.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.download.DownloadController;
import com.jalvatia.v4.util.ResourceUtil;

class DownloadingToggleClickListener implements android.view.View.OnClickListener {
	public void onClick(View view) {
		if (holder.toggle.isChecked()) {
			if (!adapter.activity.checkNetwork()) {
				holder.toggle.setChecked(false);
			} else {
				DownloadController.resume(
						adapter.activity.downloadManager,
						info.id);
				holder.speed.setText("0KB/s");
			}
		} else {
			DownloadController.pause(adapter.activity.downloadManager,
					info.id);
			holder.speed.setText(ResourceUtil
					.getString(adapter.activity,
							"gc_paused"));
		}
	}

	DownloadingToggleClickListener(DownloadingListAdapter adapter, DownloadingViewHolder holder, DownloadInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}
	private final DownloadingViewHolder holder;
	private final DownloadInfo info;
	final DownloadingListAdapter adapter;
}
