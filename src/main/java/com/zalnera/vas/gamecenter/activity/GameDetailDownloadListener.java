/*
 * Download callbacks for the game detail screen that keep its progress bar, speed text, pause icon
 * and playState in step with one download task. onDownloadStarted and onDownloadAdded store the id
 * and the task that onProgress and DownloadToggleListener later read, so they must run before
 * progress arrives.
 */
package com.zalnera.vas.gamecenter.activity;

import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResourceUtil;

class GameDetailDownloadListener implements DownloadListener2 {

	final GCGameDetailActivity activity;

	GameDetailDownloadListener(GCGameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDownloadFinished(int id) {
		Logger.debug("GC_Detail_onSuccess");
		activity.updateDownloadState(false, 1);
		StatReporter.report(activity,
				activity.gameDetail.downloadReport);
	}

	@Override
	public void onProgress(int id, float progress, float ratio) {
		int currentSpeed = (int) (ratio * 1000);
		// The long division truncates before the float conversion, e.g. a downloadSpeed of 2500
		// gives 2.0.
		float avgSpeed = activity.downloadingTask.downloadSpeed / 1000L;
		// Percent from bytes, e.g. 512 of 2048 bytes gives 25.0; it is rounded to one place, then
		// cast to int for the bar.
		float percentage = activity.downloadingTask.currentBytes * 100.0F / activity.downloadingTask.totalBytes;
		percentage = activity.roundTo(
				percentage, 1);
		activity.progressBar.setProgress((int) percentage);
		activity.updateProgressText(
				activity.roundTo(avgSpeed, 1), percentage);
	}

	@Override
	public void onFailure(int id, int errorCode) {
		Logger.debug("GC_Detail_download_onfail");
		activity.updateDownloadState(false, 0);
	}

	@Override
	public void onDownloadStarted(int id) {
		// Stores the id and task first, because onProgress reads downloadingTask and the toggle
		// reads downloadId.
		activity.downloadId = id;
		activity.playState = 1;
		activity.downloadingTask = DownloadHelper.getTask(activity, id);
		activity.updateDownloadState(true, 1);
		activity.updatePauseIcon(true);
		activity.updateProgressText(0, 0);
	}

	@Override
	public void onDownloadPaused(int id) {
		Logger.debug("GC_Detail_download_onpause");
		activity.updatePauseIcon(false);
	}

	@Override
	public void onDownloadDeleted(int id) {
		activity.updateButtonState(0);
	}

	@Override
	public void onDownloadAdded(int id) {
		// Re-attaches to a task that already exists, so the controls must be rebuilt from its
		// stored status rather than assumed to be running.
		activity.downloadId = id;
		activity.downloadingTask = DownloadHelper.getTask(activity, id);

		activity.updateDownloadState(true, 1);
		activity.updateProgressText(0, 0);

		// restore the controls from the task's current status
		switch (DownloadHelper.getStatus(activity.downloadingTask)) {
		case 1:
			activity.updatePauseIcon(true);
			activity.playState = 1;
			break;
		case 2:
			activity.updatePauseIcon(false);
			activity.speedView.setText(ResourceUtil.getString("gc_paused"));
			activity.playState = 2;
			break;
		// Status 3 shows the wait text but sets playState 2, so the toggle button treats it as
		// paused and resumes it.
		case 3:
			activity.updatePauseIcon(true);
			activity.speedView.setText(ResourceUtil.getString("gc_wait"));
			activity.playState = 2;
			break;
		}

	}

}
