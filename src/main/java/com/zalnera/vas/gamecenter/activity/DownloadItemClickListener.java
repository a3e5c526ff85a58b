/*
 * Handles taps in the downloaded-tasks list by launching an installed game, starting its installer
 * from the downloaded apk, or downloading it again. The tapped entry is looked up by position in
 * activity.downloadedTasks. A re-download adds a task through DownloadHelper, drops the entry from
 * downloadedTasks and reloads the activity's lists. Launches go through the download manager's
 * checkCanDownload, with LaunchAppConfirmListener as the confirm path.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.Logger;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final GCMainActivity activity;

	DownloadItemClickListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position indexes the map's values in iteration order, so the list must show
		// entries in that same order.
		DownloadInfo item = activity.downloadedTasks.values().toArray(
				new DownloadInfo[0])[position];

		// This appSid is a fixed activity class started directly by name, with no package lookup.
		if ("com.drarelin.base.StartupActivity".equals(item.appSid)) {
			Intent i = new Intent();
			i.setClassName(activity, "com.drarelin.base.StartupActivity");
			try {
				activity.startActivity(i);
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		} else {
			if (item.notificationPackage != null) {

				PackageInfo info = null;
				// A NameNotFoundException leaves info null, which the code below treats as "not
				// installed".
				try {
					info = activity.getPackageManager().getPackageInfo(
							item.notificationPackage,
							PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
				}

				// not installed, not being installed and no downloaded apk: download it again
				if ((info == null)
						&& !activity.downloadingMap.containsKey(item.appSid)
						&& !new File(DownloadHelper.downloadDir
								+ "/" + item.hint).exists()
						&& activity.checkNetwork()) {

					// Downloads the clicked item's game (the pending game for its own entry); the
					// entry is then dropped from downloadedTasks and every list refreshed.
					GameData game = activity.pendingGame;
					// pendingGame is reused only when its gameId matches the tapped entry;
					// otherwise a GameData is built from the DownloadInfo fields.
					if (game == null || !item.appSid.equals(game.gameId)) {
						game = new GameData();
						game.apk = item.uri;
						game.apkPackage = item.notificationPackage;
						game.logo = item.appIcon;
						game.name = item.title;
						game.gameId = item.appSid;
						game.downloadReport = item.appFinishReport;
					}
					DownloadHelper.addDownload(activity.downloadManager,
							game, activity);
					StatReporter.report(activity,
							game.downloadReportUrl);
					// The entry is removed before the reloads so the lists no longer show it as
					// downloaded.
					activity.downloadedTasks.remove(item.appSid);
					activity.loadDownloaded();
					activity.refreshDownloading(true);
					activity.loadLaunchMap();
					activity.refreshGameList();

				} else {
					if (info != null) {
						try {
							// If checkCanDownload returns false, the launch is left to this
							// listener, which runs the check again from the dialog click.
							LaunchAppConfirmListener launchAppConfirmListener = new LaunchAppConfirmListener(
									this, item);

							if (com.jalvatia.v4.game.GameCenter.getInstance(activity)
									.getDownloadManager().checkCanDownload(activity, true, true,
											launchAppConfirmListener, null)) {
								Intent i = activity
										.getPackageManager()
										.getLaunchIntentForPackage(
												item.notificationPackage);
								activity.startActivity(i);
							}
						} catch (Exception e) {
							Logger.error(e.toString());
						}
					} else {
						// Reached when the package is not installed but the task is in
						// downloadingMap, the apk file exists, or checkNetwork fails; the apk path
						// is handed to the system installer.
						StatReporter.report(activity,
								item.appInstall);
						String installPackage = DownloadHelper.downloadDir
								+ "/" + item.hint;
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(
								installPackage)),
								"application/vnd.android.package-archive");

						activity.startActivity(intent);
					}
				}
			} else {
				// An entry without a package name cannot be launched or checked, so it is only
				// logged.
				Logger.error("download info error");
			}
		}
	}

}
