/*
 * Declares the operations a download manager offers to callers: adding a task with a progress
 * listener and getting back its id, cancelling, deleting or pausing tasks by id, looking tasks up
 * by id, type or cid, replacing a task's listener, and checking, optionally with dialogs, whether
 * downloading may go ahead.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public interface DownloadManagerApi {
	public long addTask(final DownloadInfo task, DownloadListener2 listener);
	public long cancelTask(int taskId, boolean rollback);
	public void deleteTask(int taskId);
    public void pauseTask(int taskId, boolean rollBack);
	public DownloadInfo getTask(int taskId);
	public ArrayList<DownloadInfo> getTasksByType(String type);
	public ArrayList<DownloadInfo> getAllTasksByType(String type);
	public void setListener(int taskId, DownloadListener2 listener);
	public boolean checkCanDownload(Context context, boolean showDialog, boolean checkWifi,
			DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel);
	public DownloadInfo findTask(String cid);
}
