/*
 * Reacts to system and app broadcasts that affect downloads. Package-added events are passed to
 * DownloadNotifier.handlePackageAdded, shutdown pauses every task, connectivity changes resume or
 * pause everything through DownloadClient, and media scanner completion reloads the task list. It
 * also handles the tap actions posted by DownloadNotifier, using the _id extra to install an APK,
 * open an installed app, or show the download list.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.jalvatia.v4.install.AppInstaller;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent!=null) {
			AppLog.debug("action:"+intent.getAction());
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				String packageName = intent.getDataString();
				// The data string has the form package:com.example.app; the length check requires
				// at least one character after the eight-character prefix, so com.example.app is
				// what gets passed on.
				int prefix = "package:".length();
				if (packageName!=null&&packageName.length()>prefix) {
					packageName = packageName.substring(prefix);
					AppLog.debug("package:" + packageName);
					DownloadNotifier.handlePackageAdded(context, packageName);
				}
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				// Removal is only logged; nothing else is updated.
				String packageName = intent.getDataString();
				int prefix = "package:".length();
				if (packageName!=null&&packageName.length()>prefix) {
					packageName = packageName.substring(prefix);
					AppLog.debug("package:" + packageName);
				}
			} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				AppLog.debug("Receiver onBoot");
			} else if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
				AppLog.debug("Receiver shut down");
				// Pauses every task before the device powers off.
				DownloadClient.getInstance(context).pauseAll();
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				AppLog.debug("Receiver onConnectivity");
				NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info != null) {
					AppLog.error(info.toString());
				}
				
				// Downloads resume only on an available Wi-Fi network and only when
				// DownloadDbUtil.checkCanDownload also allows it; any other connectivity state
				// pauses every task.
				if (NetworkUtil.isNetworkAvailable(context)&&NetworkUtil.isWifiNetwork(context)) {
					if (DownloadDbUtil.checkCanDownload(context, false, true, null, null, false)) {
						DownloadClient.getInstance(context).startAll();
					} else {
						DownloadClient.getInstance(context).pauseAll();
					}
				} else {
					DownloadClient.getInstance(context).pauseAll();
				}
			} else if ("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV".equals(intent.getAction())) {
				// -1 is passed on unchanged when the extra is missing.
				int id = intent.getIntExtra("_id", -1);
				AppInstaller.openApkInstaller(context, id, "1");
			} else if ("android.intent.action.DOWNLOAD_APP_OPEN_PPTV".equals(intent.getAction())) {
				int id = intent.getIntExtra("_id", -1);
				AppInstaller.launchInstalledApp(context, id, "1");
			} else if ("android.intent.action.DOWNLOAD_LIST_PPTV".equals(intent.getAction())) {
				AppLog.debug("Receiver list for " + intent.getIntExtra("_id", -1));
				Intent i = new Intent(context, FirstActivity.class);
				// NEW_TASK is required because the activity is started from a receiver's context
				// rather than from an activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);	
				context.startActivity(i);
				NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager != null) {
					// The notification is cancelled only when the extra was present, since -1
					// marks a missing id.
					int id = intent.getIntExtra("_id", -1);
					if (id != -1) {
						notificationManager.cancel(id);
					}
				}
			}  else if ("com.zalnera.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction())
					|| Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
				// Both the app's own scanner-finished action and the system one trigger the
				// reload.
				DownloadClient.getInstance(context).reloadTasks();
			}
		}
	}
}
