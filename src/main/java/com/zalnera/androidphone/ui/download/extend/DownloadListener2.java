package com.zalnera.androidphone.ui.download.extend;

/**
 * Per-task callbacks keyed by task id. onDownloadAdded can get -1 instead of a task id when a new task is
 * refused.
 */
public interface DownloadListener2 {

	/**
	 * Called when the download task executing
	 */
	public abstract void onProgress(int id, float progress, float ratio);

	/**
	 * Called when the download task failed
	 */
	public abstract void onFailure(int id, int errorCode);

	/**
	 * Called when the download task was added
	 */
	public abstract void onDownloadAdded(int id);

	/**
	 * Called when the download task was deleted
	 */
	public abstract void onDownloadDeleted(int id);

	/**
	 * Called when the download task finished
	 */
	public abstract void onDownloadFinished(int id);

	/**
	 * Called when the task paused
	 */
	public abstract void onDownloadPaused(int id);

	/**
	 * Called when the task started
	 */
	public abstract void onDownloadStarted(int id);
}
