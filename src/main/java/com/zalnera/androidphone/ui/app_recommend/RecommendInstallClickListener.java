/*
 * Handles the install button of a recommend row. Without a task, it starts a new download whose
 * callback is an AdapterRefreshCallback built from this listener. It then logs the click and sends
 * a click report, built from appList.getPosition() and the item URL, as a background task. A task
 * with control 3 is resumed. A task with any other control value gets no download action here,
 * while MustInstallClickListener starts a new download in that case. Every click tracks a task
 * event for the one-based row.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class RecommendInstallClickListener implements View.OnClickListener {
      final AppRecommendActivity activity;
      final DownloadInfo task;
      final Context context;
      final com.jalvatia.v4.stream.DownloadItem app;
      final int position;
      RecommendInstallClickListener(AppRecommendActivity activity,DownloadInfo task,Context context,com.jalvatia.v4.stream.DownloadItem app,int position){
    	  this.activity = activity;
    	  this.task = task;
    	  this.context = context;
    	  this.app = app;
    	  this.position = position;
      }
      
	@Override
	public void onClick(View v) {

		if (task == null) {
			com.jalvatia.v4.install.DownloadRequest request = new com.jalvatia.v4.install.DownloadRequest().setItem(app).setCallback(new AdapterRefreshCallback(this));
			com.jalvatia.v4.install.AppInstaller.startDownloadRequest(context, request);

			com.jalvatia.v4.install.AppInstaller.logEvent(context, "click", activity.appList.getPosition(), app.getUrl());
			final String reportUrl = com.jalvatia.v4.api2.DataFacade.buildClickUrl(context, com.jalvatia.v4.api2.DataFacade.getChannelId(), "aphone", activity.appList.getPosition(), app.getUrl());
			com.jalvatia.v4.api2.DataFacade.startBackgroundTask(reportUrl);
		} else if (task.control == 3) {
			com.jalvatia.v4.install.AppInstaller.resumeDownload(context, task.id, "2");
		}
		com.jalvatia.v4.analytics.BipTracker.trackMove(activity, "aps_install_cata1."+(position + 1), com.jalvatia.v4.analytics.ActionType.task ,null);
	}
}
