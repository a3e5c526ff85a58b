/*
 * Operations the client calls on the bound service. DownloadServiceBinder implements them by
 * queuing most work for a worker thread and answering lookups directly, so the long that addTask
 * and cancelTask return carries no outcome.
 */
package com.zalnera.androidphone.ui.download.extend;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public interface DownloadService {

	long cancelTask(int taskId, boolean rollback);

	/*
	 * 新增下载
	 */
	long addTask(DownloadInfo task, DownloadListener2 listener);

	/*
	 * 查询特定类型下载任务
	 */
	ArrayList<DownloadInfo> queryTasks(String type);

	void scanMediaStore();

	void launchTask(int taskId);

	/*
	 * 设置监听器
	 */
	void setListener(int taskId, DownloadListener2 listener);

	/*
	 * 获取单个下载任务
	 */
	DownloadInfo getTaskById(int taskId);

	ArrayList<DownloadInfo> searchTasks(String type);

	void pauseAll();

	void setTaskPaused(int taskId, boolean rollback);

	DownloadInfo findTask(String sid);

	void resumeWaitingTasks();
}
