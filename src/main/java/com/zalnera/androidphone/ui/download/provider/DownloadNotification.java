package com.zalnera.androidphone.ui.download.provider;

/**
 * Holder for the items of the download notifications that DownloadNotifier keeps.
 */
class DownloadNotification {

	static class NotificationItem {
		int id;
		String title;
	}
}
