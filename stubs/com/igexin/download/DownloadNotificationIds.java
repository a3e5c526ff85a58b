// Stand-in for the Getui push SDK's download notifications (com.igexin.download.DownloadNotificationIds).
package com.igexin.download;

import android.app.Notification;
import android.content.Context;

public class DownloadNotificationIds {

	private static final int BASE_ID = 0x6e000;

	/** The notification id of a download. */
	public static int notificationId(int downloadId) {
		return BASE_ID + downloadId;
	}

	/** The notification shown when a download has ended without success. */
	@SuppressWarnings("deprecation")
	public static Notification createNotification(Context context, String title) {
		return new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(title)
				.setContentText("\u4e0b\u8f7d\u5931\u8d25")
				.setAutoCancel(true)
				.build();
	}
}
