/*
 * Reads the game-centre download tasks of the game channel type from the download database, splits
 * them into finished and unfinished lists by their control value, looks a task up by game id, and
 * forwards listener and delete calls to the app's DownloadClient.
 */
package com.jalvatia.v4.data;

import android.content.Context;

import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.download.DownloadHelper;

import java.util.ArrayList;

/**
 * 游戏中心首页的下载记录: 下载中与已完成 (状态3) 的游戏任务, 按游戏id查找, 收听进度和删除.
 */
public class DownloadStore {

	private static final int COMPLETED = 3;

	/** 游戏安装包所在的目录, 同 DownloadHelper.downloadDir. */
	public static String downloadDir = DownloadHelper.downloadDir;

	public static void addListener(Context context, int taskId, DownloadListener2 listener) {
		DownloadClient.getInstance(context).setListener(taskId, listener);
	}

	public static ArrayList<DownloadInfo> getDownloadingList(Context context) {
		return filter(context, false);
	}

	public static ArrayList<DownloadInfo> getDownloadedList(Context context) {
		return filter(context, true);
	}

	private static ArrayList<DownloadInfo> filter(Context context, boolean completed) {
		ArrayList<DownloadInfo> result = new ArrayList<DownloadInfo>();
		ArrayList<DownloadInfo> tasks = DownloadDbUtil.listGameTasks(context, DownloadHelper.CHANNEL_TYPE);
		if (tasks != null) {
			for (DownloadInfo task : tasks) {
				// Only control 3 counts as finished; every other value, waiting and paused
				// included, lands in the downloading list. A null task list gives an empty result.
				if ((task.control == COMPLETED) == completed) {
					result.add(task);
				}
			}
		}
		return result;
	}

	/**
	 * Matches on the task's sid, which DownloadHelper fills with the game id.
	 */
	public static DownloadInfo findByGameId(Context context, String gameId) {
		return DownloadDbUtil.getBySid(context, gameId);
	}

	public static int getStatus(DownloadInfo info) {
		return info == null ? -1 : info.control;
	}

	public static void delete(Context context, int taskId) {
		DownloadClient.getInstance(context).deleteTask(taskId);
	}
}
