/*
 * Media-scan callback that does no work itself. It queues a PendingScanTask and wakes the worker,
 * so the follow-up scanMediaStore(false) runs on the worker thread.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.media.MediaScannerConnection;
import android.net.Uri;

class PendingScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final DownloadManagerService service;

	PendingScanListener(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		service.pendingActions.add(new PendingScanTask(this));
		service.notifyWorker();
	}
}
