// Stand-in for the Getui increment SDK's notification helper (com.igexin.increment.util.NotificationUtil).
package com.igexin.increment.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.igexin.download.DownloadInfo;
import com.igexin.download.DownloadNotificationIds;

public class NotificationUtil {

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int getNotificationId(int downloadId) {
		return DownloadNotificationIds.notificationId(downloadId);
	}

	/** Progress of a running download; notification is the one shown before, or null. */
	@SuppressWarnings("deprecation")
	public static Notification updateProgressNotification(Context context, Notification notification, DownloadInfo info) {
		int percent = info.totalBytes > 0 ? (int) (info.currentBytes * 100 / info.totalBytes) : 0;
		return new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(info.title)
				.setProgress(100, percent, info.totalBytes <= 0)
				.setOngoing(true)
				.build();
	}

	/** A finished download: tapping it broadcasts the install intent. */
	@SuppressWarnings("deprecation")
	public static Notification createInstallNotification(Context context, DownloadInfo info, Intent intent, Notification notification) {
		PendingIntent pending = PendingIntent.getBroadcast(context, info.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(info.title)
				.setContentText("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u5b89\u88c5")
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
	}
}
