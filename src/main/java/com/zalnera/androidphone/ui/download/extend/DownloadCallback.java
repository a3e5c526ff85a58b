package com.zalnera.androidphone.ui.download.extend;

/**
 * A task listener for screens that only redraw on download changes. It turns the task events, in
 * the order DownloadManagerService sends them, into three hooks: rows added or removed, a new
 * state (the control value: 1 running, 2 paused, 3 done, 4 failed), and the progress in percent.
 */
public abstract class DownloadCallback implements DownloadListener2 {

	public void onItemsChanged(int affectedRows) {
	}

	public void onStatusChanged(int status) {
	}

	public void onProgressChanged(int progress) {
	}

	@Override
	public void onProgress(int id, float progress, float ratio) {
		onProgressChanged((int) (ratio * 100));
	}

	@Override
	public void onFailure(int id, int errorCode) {
		onStatusChanged(4);
	}

	/** Sent once a task was added, with its id, or with -1 when it was refused. */
	@Override
	public void onDownloadAdded(int id) {
		onItemsChanged(id >= 0 ? 1 : 0);
	}

	/** Sent when a task was deleted. */
	@Override
	public void onDownloadDeleted(int id) {
		onItemsChanged(1);
	}

	/** Sent when a task finished. */
	@Override
	public void onDownloadFinished(int id) {
		onStatusChanged(3);
	}

	/** Sent when a task was paused. */
	@Override
	public void onDownloadPaused(int id) {
		onStatusChanged(2);
	}

	/** Sent when a task started. */
	@Override
	public void onDownloadStarted(int id) {
		onStatusChanged(1);
	}
}
