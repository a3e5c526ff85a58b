/*
 * Loads unfinished tasks from the database into the service's task map on the worker thread and
 * restarts some of them. Each task is first marked with control 2. A task whose lastControl was 1
 * is resumed at once if checkCanDownload passes with checkWifi true. A task whose lastControl was
 * 0 is set back to 0 and collected as a candidate. Then, for video, game and app in that order,
 * the first candidate of that kind is started when that kind's count is zero or less.
 */
package com.zalnera.androidphone.ui.download.extend;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

class ResumeTasksRunnable implements Runnable {
	final DownloadManagerService service;

	ResumeTasksRunnable(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		DownloadInfo videoTask = null;
		DownloadInfo appTask = null;
		DownloadInfo gameTask = null;
		ArrayList<DownloadInfo> list = DownloadDbUtil
				.listNotCompleted(service.context);
		for (DownloadInfo task : list) {
			// Tasks with a negative id are skipped, because the id is the task-map key.
			if (task != null && task.id >= 0) {
				service.taskMap.put(task.id, task);
				task.setControl(2);
				if (task.lastControl == 1) {
					if (DownloadDbUtil.checkCanDownload(service.context,
							false, true, null, null, false)) {
						service.resumeTask(task.id);
					}
				} else if (task.lastControl == 0) {
					task.setControl(0);
					// remember the first waiting task of each kind
					if (appTask == null
							&& "app".equals(task.channelType)) {
						appTask = task;
					}
					if (gameTask == null
							&& "game".equals(task.channelType)) {
						gameTask = task;
					}
					if (videoTask == null
							&& ("video/mp4".equals(task.mimeType) || "video/virtual"
									.equals(task.mimeType))) {
						videoTask = task;
					}
				}
			}
		}
		// Example: with videoCount 0 and two waiting videos, only the first one listed is started.
		// Each kind runs checkCanDownload again before it starts a task.
		if (service.videoCount <= 0 && videoTask != null) {
			if (DownloadDbUtil.checkCanDownload(service.context, false,
					true, null, null, false)) {
				videoTask.setControl(2);
				service.resumeTask(videoTask.id);
			}
		}

		if (service.gameCount <= 0 && gameTask != null) {
			if (DownloadDbUtil.checkCanDownload(service.context, false,
					true, null, null, false)) {
				gameTask.setControl(2);
				service.resumeTask(gameTask.id);
			}
		}

		if (service.appCount <= 0 && appTask != null) {
			if (DownloadDbUtil.checkCanDownload(service.context, false,
					true, null, null, false)) {
				appTask.setControl(2);
				service.resumeTask(appTask.id);
			}
		}
	}
}
