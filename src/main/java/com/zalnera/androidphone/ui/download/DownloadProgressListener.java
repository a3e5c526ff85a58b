package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.download.extend.DownloadListener2;

/**
 * Reloads the downloading list on every task event except onDownloadAdded, which does nothing.
 */
class DownloadProgressListener implements DownloadListener2 {
	final DownloadListActivity activity;

	DownloadProgressListener(DownloadListActivity a) {
		activity = a;
	}

	@Override
	public void onDownloadFinished(int taskid) {
		activity.loadDownloadingTasks();
		// onDownloadFinished also requeries the downloaded cursor when one exists, and clears the downloading
		// selection.
		if (activity.downloadedCursor != null) {
			activity.downloadedCursor.requery();
		}
		activity.downloadingAdapter.clearSelection();
	}

	@Override
	public void onProgress(int taskid, float percent, float speed) {
		activity.loadDownloadingTasks();
	}

	@Override
	public void onFailure(int taskid, int failCode) {
		activity.loadDownloadingTasks();

	}

	@Override
	public void onDownloadDeleted(int taskid) {
		activity.loadDownloadingTasks();
	}

	@Override
	public void onDownloadAdded(int taskid) {
	}

	@Override
	public void onDownloadStarted(int taskid) {
		activity.loadDownloadingTasks();
	}

	@Override
	public void onDownloadPaused(int taskid) {
		activity.loadDownloadingTasks();
	}

}
