/*
 * Adds recommended apps to the download service, finds their tasks in the downloads table by
 * address, key or id, and opens the finished package either as an install screen or as the
 * installed app. Task-based actions first load the task row by id and do nothing when it is
 * missing. reportAction sends a behaviour record to the reporting service.
 */
package com.jalvatia.v4.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.stream.DownloadItem;

import java.io.File;

/**
 * 推荐应用的下载与安装: 把应用加入下载队列, 查找已有的下载任务, 继续下载, 打开安装界面或已装的应用,
 * 并上报应用推荐的展示与点击.
 */
public class AppInstaller {

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/** 下载一个应用. 返回下载服务给出的结果. */
	public static long startDownload(Context context, DownloadItem item) {
		return addTask(context, item, null);
	}

	/** 按请求下载应用, 进度交给请求的回调. */
	public static long startDownloadRequest(Context context, DownloadRequest request) {
		return addTask(context, request.getItem(), request.getCallback());
	}

	/** 同 startDownload. */
	public static long addDownload(Context context, DownloadItem item) {
		return startDownload(context, item);
	}

	private static long addTask(Context context, DownloadItem item, DownloadListener2 callback) {
		// A null item or an empty address returns -1 without reaching the download service.
		if (item == null || TextUtils.isEmpty(item.getUrl())) {
			return -1;
		}
		DownloadInfo info = new DownloadInfo();
		info.uri = item.getUrl();
		// Each field takes the first non-empty choice: title before name, file name before the
		// resolved title for the hint, item type before "app", and iconUrl before icon.
		info.title = !TextUtils.isEmpty(item.title) ? item.title : item.name;
		info.hint = !TextUtils.isEmpty(item.fileName) ? item.fileName : info.title;
		info.mimeType = APK_MIME_TYPE;
		info.channelType = !TextUtils.isEmpty(item.type) ? item.type : "app";
		info.appSid = item.getKey();
		info.appIcon = !TextUtils.isEmpty(item.iconUrl) ? item.iconUrl : item.icon;
		info.notificationPackage = item.packageName;
		// The package name fills both the notification package and the app package.
		info.appPackage = item.packageName;
		info.appLink = item.extra;
		return DownloadClient.getInstance(context).addTask(info, callback);
	}

	/** 按下载地址 (或应用的下载标识) 找下载任务; 没有时为null. */
	public static DownloadInfo findDownloadTaskByUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The same text is matched against both the download address and the app key; the first
		// matching row wins.
		return queryOne(context, "uri=? OR app_sid=?", new String[] { url, url });
	}

	/** 同 findDownloadTaskByUrl. */
	public static DownloadInfo findDownload(Context context, String key) {
		return findDownloadTaskByUrl(context, key);
	}

	private static DownloadInfo findById(Context context, int id) {
		return queryOne(context, "_id=?", new String[] { String.valueOf(id) });
	}

	private static DownloadInfo queryOne(Context context, String selection, String[] args) {
		Cursor cursor = null;
		try {
			// A null projection reads all columns; only the first row is loaded, query errors are
			// logged and give null, and the cursor is closed in every case.
			cursor = DownloadsDao.getInstance(context).query(null, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				DownloadInfo info = new DownloadInfo();
				info.loadFromCursor(cursor);
				return info;
			}
		} catch (Exception e) {
			AppLog.error(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 继续 (重新开始) 一个下载任务. */
	public static void resumeDownload(Context context, int id, String from) {
		// DownloadClient.cancelTask hands the id to the service's cancelTask.
		DownloadClient.getInstance(context).cancelTask(id, false);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 应用已装则打开, 否则打开下载好的安装包. */
	public static void openOrInstall(Context context, int id, String from) {
		DownloadInfo info = findById(context, id);
		if (info == null) {
			return;
		}
		// Only notificationPackage is checked and launched here, unlike launchInstalledApp, which
		// falls back to appPackage.
		if (isPackageInstalled(context, info.notificationPackage)) {
			launchPackage(context, info.notificationPackage);
		} else {
			installFile(context, info.dataPath);
		}
	}

	/** 打开给定路径的安装包. */
	public static void openOrInstall(Context context, String filePath, String from) {
		installFile(context, filePath);
	}

	/** 打开下载任务的安装包. */
	public static void openApkInstaller(Context context, int id, String from) {
		DownloadInfo info = findById(context, id);
		if (info != null) {
			installFile(context, info.dataPath);
		}
	}

	/** 打开下载任务对应的已安装应用. */
	public static void launchInstalledApp(Context context, int id, String from) {
		DownloadInfo info = findById(context, id);
		if (info != null) {
			// Prefers the notification package and falls back to the app package when it is empty.
			launchPackage(context, !TextUtils.isEmpty(info.notificationPackage) ? info.notificationPackage
					: info.appPackage);
		}
	}

	private static void installFile(Context context, String path) {
		// A missing path or file is logged and nothing is started.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			AppLog.error("apk not found: " + path);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), APK_MIME_TYPE);
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void launchPackage(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// No launch intent, as for a package without a launcher activity, means nothing is
		// started.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 上报应用推荐的行为 (展示、点击、安装): 位置和应用id. */
	public static void reportAction(Context context, String action, Object position, Object ids) {
		ActionRecord record = new ActionRecord(AbstractXmlTask.createRequestInfo(context));
		record.actionType = action;
		// String.valueOf turns a null position or ids into the text "null".
		record.source = String.valueOf(position);
		record.extraInfo = String.valueOf(ids);
		DacService.getInstance(context).sendDefault(record);
	}

	/** 同 reportAction. */
	public static void logEvent(Context context, String action, Object position, Object key) {
		reportAction(context, action, position, key);
	}
}
