/*
 * Handles a tap on the detail screen's download button. If there is no download record, or the
 * record's control is not 3, it starts a fresh download. Unless activity.isFromAppChina is set, it
 * also reports the click twice: once through AppInstaller and once as a background click URL. If a
 * task already exists, it opens or installs that task instead. A move event is tracked on every
 * tap.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;

/**
 * 详情下载点击事件
 *
 */
	class DetailDownloadClickListener implements View.OnClickListener {
		
		final AppRecommendDetailActivity activity;
		/**
		 * All four values are captured when the button is bound, so a tap acts on the download
		 * state as it was then, not as it is at tap time.
		 */
		DetailDownloadClickListener(AppRecommendDetailActivity recommendDetailActivity, DownloadInfo item, Context context, DownloadItem app) {
			activity = recommendDetailActivity;
			downloadInfo = item;
			this.context = context;
			appInfo = app;
		}
		
		final DownloadInfo downloadInfo;
		
		final Context context;
		
		final DownloadItem appInfo;

		@Override
		public void onClick(View v) {
			// control 3: download task already exists
			if(downloadInfo == null || downloadInfo.control != 3) {
				AppInstaller.startDownload(context, appInfo);
				if(!activity.isFromAppChina) {
					AppInstaller.reportAction(context, "click", "6", appInfo.getId());
					DataFacade.startBackgroundTask(DataFacade.buildClickUrl(context, DataFacade.getChannelId(),
							"aphone", activity.fromSource, appInfo.getId()));
				}
			} else {
				AppInstaller.openOrInstall(context, downloadInfo.id, "2");
			}
			// This sits outside both branches, so each tap is tracked whatever the download state.
			BipTracker.trackMove(activity, "aps_detail_d", ActionType.task, null);
		}
}
