/*
 * Handles the install button of a must-install row. When there is no task, or the task's control
 * is not 3, it starts a new download whose progress refreshes the list through
 * InstallProgressCallback. It then logs the click and sends a click report, built from
 * allApps.getPosition() and the item URL, as a background task. When control is 3 it resumes the
 * existing task instead. On every click it tracks a task event for the one-based row, for example
 * "aps_hot_vertical.1" for position 0.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class MustInstallClickListener implements View.OnClickListener {
	final AppMustRecommandActivity activity;
	final DownloadInfo task;
	final Context context;
	final com.jalvatia.v4.stream.DownloadItem app;
	final int position;
    MustInstallClickListener(AppMustRecommandActivity activity,DownloadInfo task,Context context,com.jalvatia.v4.stream.DownloadItem app,int position) {
       this.activity = activity;
       this.task = task;
       this.context = context;
       this.app = app;
       this.position = position;
    }
	@Override
	public void onClick(View view) {
		if (task == null || task.control != 3) {
			com.jalvatia.v4.install.DownloadRequest request = new com.jalvatia.v4.install.DownloadRequest().setItem(app).setCallback(new InstallProgressCallback(this));
			com.jalvatia.v4.install.AppInstaller.startDownloadRequest(context, request);

			com.jalvatia.v4.install.AppInstaller.logEvent(context, "click", activity.allApps.getPosition(), app.getUrl());
			final String reportUrl = com.jalvatia.v4.api2.DataFacade.buildClickUrl(context, com.jalvatia.v4.api2.DataFacade.getChannelId(), "aphone", activity.allApps.getPosition(), app.getUrl());
			com.jalvatia.v4.api2.DataFacade.startBackgroundTask(reportUrl);
		} else {

			com.jalvatia.v4.install.AppInstaller.resumeDownload(context, task.id, "2");
		}
		com.jalvatia.v4.analytics.BipTracker.trackMove(activity, "aps_hot_vertical."+(position + 1), com.jalvatia.v4.analytics.ActionType.task ,null);
	}
}
