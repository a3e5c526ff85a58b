/*
 * Main button of the game detail screen. It first resets the progress area to a waiting state,
 * then acts on currentState: 0 starts a download, 1 installs the downloaded apk, and 2 launches
 * the game, or installs the apk when the package is missing.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.ResourceUtil;

class GameDetailButtonClickListener implements View.OnClickListener {

	final GCGameDetailActivity activity;

	GameDetailButtonClickListener(GCGameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Resets playState and shows an empty progress display before any branch runs, so a later
		// callback starts from 0.
		activity.playState = 0;
		activity.downloadLayout.setVisibility(View.VISIBLE);
		activity.downloadButton.setVisibility(View.GONE);
		activity.updatePauseIcon(true);
		activity.updateProgressText(0, 0);
		activity.speedView.setText(ResourceUtil.getString("gc_wait"));

		switch (activity.currentState) {
		case 0:
			activity.startDownload();
			break;

		case 1:

			activity.installApk(activity.getApkPath(activity.gameId));

			break;
		case 2:
			StatReporter.report(activity,
					activity.gameDetail.launchReportUrl);
			if (activity.isPackageInstalled(activity.gameDetail.apkPackage)) {
				// When checkCanDownload returns false, the launch waits for this dialog listener,
				// which checks again without prompting.
				LaunchAppDialogListener listener = new LaunchAppDialogListener(
						this);
				if (com.jalvatia.v4.game.GameCenter.getInstance(activity)
						.getDownloadManager()
						.checkCanDownload(activity, true, true, listener, null)) {
					Intent i = activity.getPackageManager()
							.getLaunchIntentForPackage(
									activity.gameDetail.apkPackage);
					activity.startActivity(i);
				}
			} else {
				activity.installApk(activity.getApkPath(activity.gameId));
			}

			break;
		}
	}

}
