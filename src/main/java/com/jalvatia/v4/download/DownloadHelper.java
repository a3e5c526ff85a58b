/*
 * Turns a game into a download task of type game and passes it to a DownloadClient, and forwards
 * pause, resume and task lookups to the app's shared DownloadClient; getStatus reads a task's
 * control value.
 */
package com.jalvatia.v4.download;

import android.content.Context;

import com.zalnera.android.util.StorageUtils;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.game.GameData;

/**
 * 游戏中心的游戏下载: 把游戏加入应用的下载服务 (类型 "game", 安装包存为 游戏id.apk), 暂停、继续和查询任务.
 */
public class DownloadHelper {

	/** 游戏安装包所在的目录. */
	public static String downloadDir = StorageUtils.DOWNLOAD_DIR;

	/** 下载任务的类型. */
	public static final String CHANNEL_TYPE = "game";

	/** 游戏对应的下载任务. */
	public static DownloadInfo toDownloadInfo(GameData game) {
		DownloadInfo info = new DownloadInfo();
		String gameId = game.gameId;
		info.uri = game.apk;
		info.title = game.name;
		info.hint = gameId + ".apk";
		// The path is the directory plus the hint with nothing in between, so downloadDir must end
		// with a separator; game id 123 gives hint 123.apk and path downloadDir + 123.apk.
		info.dataPath = downloadDir + info.hint;
		info.mimeType = "application/vnd.android.package-archive";
		info.channelType = CHANNEL_TYPE;
		info.appSid = gameId;
		info.appIcon = game.logo;
		info.appPackage = game.apkPackage;
		// The game's package serves as both the app package and the notification package.
		info.notificationPackage = game.apkPackage;
		info.appFinishReport = game.downloadReport;
		return info;
	}

	/** 开始下载一个游戏. */
	public static long addDownload(DownloadClient client, GameData game, Context context) {
		// A null client falls back to the shared instance for the given context.
		DownloadClient c = client != null ? client : DownloadClient.getInstance(context);
		return c.addTask(toDownloadInfo(game), null);
	}

	public static void pause(Context context, int taskId) {
		DownloadClient.getInstance(context).pauseTask(taskId, true);
	}

	public static void resume(Context context, int taskId) {
		// DownloadClient.cancelTask hands the id to the service's cancelTask.
		DownloadClient.getInstance(context).cancelTask(taskId, false);
	}

	public static DownloadInfo getTask(Context context, int taskId) {
		return DownloadClient.getInstance(context).getTask(taskId);
	}

	/** 任务状态 (0等待, 1下载中, 2暂停, 3完成). */
	public static int getStatus(DownloadInfo task) {
		// A null task gives -1, outside the listed states.
		return task == null ? -1 : task.control;
	}
}
