/*
 * Builds and posts system notifications for downloads: a progress notification while a download
 * runs, an install prompt for a finished APK row, and an open prompt when an app installed through
 * this app matches a download row. Each notification uses the row's _id as both notification id
 * and PendingIntent request code, so a later post for the same row replaces the earlier one and
 * cancelNotification(id) removes it. Tapping any of them sends a broadcast to DownloadReceiver
 * carrying the _id extra. withEventInfo applies title, text and tap intent to the partly built
 * Notification, and the posting methods catch and log any exception.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.login2.LoginUtils;

import java.util.ArrayList;

public class DownloadNotifier {
	/**
	 * Used for file size formatting and as the target package when building broadcast intents.
	 */
	Context context;
	public NotificationManager notificationManager;
	ArrayList<DownloadNotification.NotificationItem> notificationItems;

	public DownloadNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationItems = new ArrayList<DownloadNotification.NotificationItem>();
	}

	/**
	 * Builds the progress line shown under the title, for example 512 of 2048 bytes gives the two
	 * formatted sizes joined by a slash, then two spaces and 25%. A non-positive total gives an
	 * empty string, which also avoids dividing by zero below.
	 */
	private String formatProgress(long totalBytes, long currentBytes) {
		if (totalBytes <= 0) {
			return "";
		}
		// Integer arithmetic truncates the percentage, so 1 of 3 bytes shows 33.
		long progress = currentBytes * 100 / totalBytes;
		StringBuilder sb = new StringBuilder();
		sb.append(Formatter.formatFileSize(context, currentBytes)).append('/').append(
				Formatter.formatFileSize(context, totalBytes));
		sb.append("  ").append(progress).append('%');

		return sb.toString();
	}
	
	/**
	 * Takes the same id used when posting, which is the download row's _id.
	 */
	public void cancelNotification(int id) {
		if (notificationManager != null) {
			notificationManager.cancel(id);
		}
	}
	/**
	 * Called by DownloadReceiver on ACTION_PACKAGE_ADDED with the bare package name. It matches
	 * the package against the app_package column, posts an open notification for the first
	 * matching row, then either reports the install source or starts a background task depending
	 * on the row's channel_type.
	 */
	public static void handlePackageAdded(Context context, String packageName) {
		try {
			String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
			AppLog.debug("installerPackageName:" + installerPackageName);
			// Only installs whose installer package name begins with this app's own package name
			// are handled; installs by any other installer, or with no installer recorded, return
			// here.
			if(TextUtils.isEmpty(installerPackageName) || !installerPackageName.startsWith(context.getPackageName())) {
				return;
			}
			DownloadsDao downloadsDao = DownloadsDao.getInstance(context);

			final String[] projection = new String[] { "_id", "title",
					"channel_type", "app_sid" };
			final String whereClause = "app_package =? ";
			final String[] selectionArgs = new String[] { packageName };
			// Selects _id, title, channel_type and app_sid, read below by column positions 0 to 3.
			Cursor cursor = downloadsDao.query(projection, whereClause, selectionArgs, null);
			if (cursor == null) {
				return;
			}
			// Only the first matching row is used even if several downloads share the package.
			if (cursor.moveToFirst()) {		
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				
				final int id = cursor.getInt(0);
				final String title = cursor.getString(1);

				Notification notification = new Notification();
				notification.icon = R.drawable.logo_notify;

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;

				// DownloadReceiver handles this action by calling AppInstaller.launchInstalledApp
				// with the _id extra.
				Intent intent = new Intent("android.intent.action.DOWNLOAD_APP_OPEN_PPTV");
				intent.setClassName(context, DownloadReceiver.class.getName());
				intent.putExtra("_id", id);
				notification = withEventInfo(notification, context, title, context.getString(R.string.installed_message),
						PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
				notificationManager.notify(id, notification);
				// Position 2 is channel_type; values other than app and game only get the
				// notification.
				String type = cursor.getString(2);
				if ("app".equals(type)) {
					// the installer package name carries the recommendation source after '#'
					int pos = installerPackageName.indexOf("#");
					// For an installer name such as x#3 the source becomes 3; a '#' at index 0 or
					// as the last character is ignored, so the substring is never empty.
					if (pos > 0&& pos<installerPackageName.length()-1) {
						AppInstaller.reportAction(context, "install", installerPackageName.substring(pos+1), cursor.getString(3));
						saveInstallSource(context, installerPackageName.substring(pos+1));
					}
				} else if ("game".equals(type)) {
					// Position 3 is app_sid, passed here as the lookup key for the download task.
					DownloadInfo downloadInfo=AppInstaller.findDownloadTaskByUrl(context, cursor.getString(3));
					if(downloadInfo!=null){
					 com.jalvatia.v4.api2.DataFacade.startBackgroundTask(downloadInfo.appInstallSuccess);
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	/**
	 * Maps source codes 1 through 5 to their string resources and passes the text to LoginUtils
	 * under the key recom_app_installed_source; any other code leaves sourceString null and
	 * nothing is recorded.
	 */
	private static void saveInstallSource(Context context, String source) {
		String sourceString = null;
		if("1".equals(source)) {
			sourceString = context.getString(R.string.install_source_rec1);
		} else if("2".equals(source)) {
			sourceString = context.getString(R.string.install_source_rec2);
		} else if("3".equals(source)) {
			sourceString = context.getString(R.string.install_source_rec3);
		} else if("4".equals(source)) {
			sourceString = context.getString(R.string.install_source_rec4);
		} else if("5".equals(source)) {
			sourceString = context.getString(R.string.install_source_rec5);
		}
		
		if(!TextUtils.isEmpty(sourceString)) {
			LoginUtils.recordUmengEvent(context, "recom_app_installed_source", sourceString);
		}
	}

	/**
	 * Posts the install prompt only when the row with this _id has control value 3 and the APK
	 * mime type; if no row matches, nothing is shown. Tapping it sends an action that
	 * DownloadReceiver turns into AppInstaller.openApkInstaller.
	 */
	public static void showInstallNotification(Context context, int id) {
		try {
			DownloadsDao downloadsDao = DownloadsDao.getInstance(context);

			final String[] projection = new String[] { "_id", "title", "_data" };
			// All three conditions are bound as string arguments, so the id is turned into text
			// with the empty string concatenation.
			final String whereClause = "_id=? AND control =? AND mimetype =? ";
			final String[] selectionArgs = new String[] { "" + id,
					"3",
					"application/vnd.android.package-archive" };
			Cursor cursor = downloadsDao.query(projection, whereClause, selectionArgs, null);
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {		
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				final String title = cursor.getString(1);
				final String dataPath = cursor.getString(2);
				Notification notification = new Notification();
				notification.icon = R.drawable.logo_notify;

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;

				Intent intent = new Intent("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV");
				intent.setClassName(context, DownloadReceiver.class.getName());
				intent.putExtra("_id", id);
				notification = withEventInfo(notification, context, title, context.getString(R.string.finish_message),
						PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
				notificationManager.notify(id, notification);
			}
			cursor.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	/**
	 * Posts or refreshes the notification for one running download; calling it repeatedly with the
	 * same id updates the notification in place.
	 */
	public void showProgressNotification(DownloadInfo downloadInfo) {
		
		if (downloadInfo == null ) {
			return;
		}
		try {
			Notification notification = new Notification();
			notification.icon = R.drawable.logo_notify;

			// Unlike the install and open notifications, defaults are left unset here, so
			// refreshing the progress does not trigger DEFAULT_ALL each time.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
			intent.setClassName(context, DownloadReceiver.class.getName());
			intent.putExtra("_id", downloadInfo.id);
			// Tapping sends the list action, which DownloadReceiver answers by opening the
			// launcher activity and cancelling this notification.
			notification = withEventInfo(notification, context, downloadInfo.title, formatProgress(downloadInfo.totalBytes,
					downloadInfo.currentBytes), PendingIntent.getBroadcast(context, downloadInfo.id, intent, PendingIntent.FLAG_IMMUTABLE));
			notificationManager.notify(downloadInfo.id, notification);
		} catch (Exception e) {
			AppLog.error("notification error " + e);
		}
	}

	/**
	 * Sets the title, text and tap action of a notification built field by field.
	 */
	static Notification withEventInfo(Notification notification, Context context, CharSequence title,
			CharSequence text, PendingIntent intent) {
		// recoverBuilder starts from the given Notification, so the flags and defaults set by the
		// caller are kept; the icon is set again explicitly as the small icon before the new
		// title, text and intent are applied.
		return Notification.Builder.recoverBuilder(context, notification).setSmallIcon(notification.icon)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}
}
