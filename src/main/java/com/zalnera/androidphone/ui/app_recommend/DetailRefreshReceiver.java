/*
 * Broadcast receiver that rebinds the detail activity's download button to its current download
 * item whenever a broadcast arrives. The intent's action and contents are never inspected, so
 * every delivered broadcast triggers the same refresh.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *广播接收器
 */
	class DetailRefreshReceiver extends BroadcastReceiver {
		
		final AppRecommendDetailActivity activity;
		
		DetailRefreshReceiver(AppRecommendDetailActivity recommendDetailActivity) {
			activity = recommendDetailActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新界面
			activity.bindDownloadButton(context, activity.downloadButton, activity.downloadItem);
		}
	}
