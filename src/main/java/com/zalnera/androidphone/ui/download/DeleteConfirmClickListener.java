/*
 * Confirm button of a delete dialog that removes one download task by id through the
 * DownloadClient singleton.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final DownloadListActivity activity;
	final DownloadInfo info;

	DeleteConfirmClickListener(DownloadListActivity a, DownloadInfo info) {
		activity = a;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The last argument is whether the task's MIME type is "video/virtual". When the check
		// returns false, nothing is deleted.
		if (DownloadDbUtil.checkCanDownload(activity, true, false, null,
				null, "video/virtual".equals(info.mimeType))) {
			DownloadClient.getInstance(activity)
					.deleteTask(info.id);
		}
	}
}
