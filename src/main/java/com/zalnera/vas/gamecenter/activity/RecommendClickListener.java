/*
 * Starts downloading the main screen's recommended game, hides the recommendation and reloads the
 * activity's lists, but only when checkNetwork passes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.download.DownloadHelper;

class RecommendClickListener implements View.OnClickListener {

	private final com.jalvatia.v4.game.GameData app;

	final GCMainActivity activity;

	RecommendClickListener(GCMainActivity activity, com.jalvatia.v4.game.GameData app) {
		super();
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkNetwork()) {
			// The click is reported before the download is added.
			StatReporter.report(activity, app.clickReportUrl);
			DownloadHelper.addDownload(activity.downloadManager, app, activity);
			// The recommendation is hidden before the reloads, so they run with the game already
			// queued for download.
			activity.recommendView.setVisibility(View.GONE);
			activity.loadDownloaded();
			activity.loadLaunchMap();
			activity.refreshGameList();
			activity.refreshDownloadedList();
		}
	}
}
