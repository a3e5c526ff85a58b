package com.jalvatia.v4.download;

import android.content.Context;

import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.jalvatia.v4.game.GameData;

/**
 * 游戏中心列表上的下载操作, 交给给定的下载客户端.
 */
public class DownloadController {

	public static long start(DownloadClient client, GameData game, Context context) {
		return DownloadHelper.addDownload(client, game, context);
	}

	public static void pause(DownloadClient client, int taskId) {
		client.pauseTask(taskId, true);
	}

	public static void resume(DownloadClient client, int taskId) {
		// DownloadClient.cancelTask hands the id to the service's cancelTask.
		client.cancelTask(taskId, false);
	}

	public static void delete(DownloadClient client, int taskId) {
		// DownloadClient.deleteTask hands the id to the service's delete action.
		client.deleteTask(taskId);
	}
}
