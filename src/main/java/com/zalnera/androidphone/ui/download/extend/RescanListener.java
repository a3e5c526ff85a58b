/*
 * Media-scan callback that queues a RescanTask and wakes the worker, so scanMediaStore(true) runs
 * on the worker thread rather than inside this callback.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.media.MediaScannerConnection;
import android.net.Uri;

class RescanListener implements MediaScannerConnection.OnScanCompletedListener {
	final DownloadManagerService service;

	RescanListener(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// 与自定义线程交互
		service.pendingActions.add(new RescanTask(this));
		service.notifyWorker();
	}
}
