/*
 * Static calls over DownloadClient and DownloadDbUtil for game downloads. DownloadHelper turns a
 * GameData into a DownloadInfo that is queued with a listener, game tasks are listed by
 * DownloadHelper.CHANNEL_TYPE, and a listener can be attached later to a task by its id.
 */
package com.jalvatia.v4.manager;

import android.content.Context;

import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.game.GameData;

import java.util.ArrayList;

/**
 * 游戏详情页的下载: 开始下载并收听进度, 列出游戏下载任务, 任务状态 (0等待, 1下载中, 2暂停, 3完成).
 */
public class GameDownloadManager {

	public static long startDownload(Context context, GameData game, DownloadListener2 listener) {
		return DownloadClient.getInstance(context).addTask(DownloadHelper.toDownloadInfo(game), listener);
	}

	public static ArrayList<DownloadInfo> getDownloadList(Context context) {
		return DownloadDbUtil.listGameTasks(context, DownloadHelper.CHANNEL_TYPE);
	}

	public static int getDownloadState(DownloadInfo task) {
		// A null task gives -1, which lies outside the states 0 to 3, so callers can tell a
		// missing task from a real one.
		return task == null ? -1 : task.control;
	}

	public static void addDownloadListener(Context context, int taskId, DownloadListener2 listener) {
		DownloadClient.getInstance(context).setListener(taskId, listener);
	}
}
