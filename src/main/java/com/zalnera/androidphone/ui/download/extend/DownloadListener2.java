package com.zalnera.androidphone.ui.download.extend;

/**
 * Per-task callbacks keyed by task id. onError can get -1 instead of a task id when a new task is
 * refused.
 */
public interface DownloadListener2 {

	/**
	 * Called when the download task executing
	 */
	public abstract void onProgress(int id, float progress, float total);

	/**
	 * Called when the download task failed
	 */
	public abstract void onFailure(int id, int errorCode);

	/**
	 * Called when an error occurs for the task
	 */
	public abstract void onError(int id);

	/**
	 * Called when the download task succeeded
	 */
	public abstract void onSuccess(int id);

	/**
	 * Called when the download task finished
	 */
	public abstract void onDownloadFinished(int id);

	/**
	 * Called when the task paused
	 */
	public abstract void onDownloadPaused(int id);

	/**
	 * Called when the task paused
	 */
	public abstract void onPause(int id);
}
