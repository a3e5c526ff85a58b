/*
 * Serves the client's calls inside the service. Commands become runnables appended to
 * pendingActions, followed by notifyWorker to wake the worker thread, while lookups read the
 * service or DownloadDbUtil on the caller's thread. addTask, launchTask and resumeWaitingTasks
 * first call DownloadDbUtil.checkCanDownload with no dialog. If that check refuses, the call is
 * dropped, except that addTask reports the refusal to its listener.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.os.Binder;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

class DownloadServiceBinder extends Binder implements DownloadService {
	final DownloadManagerService service;

	DownloadServiceBinder(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public long cancelTask(int taskId, boolean rollback) {
		// Queued as a StartTaskRunnable, whose run calls the service's cancelTask with taskId and
		// rollback; the 0 returned here is fixed, not that call's result.
		service.pendingActions.add(new StartTaskRunnable(this, taskId, rollback));
		service.notifyWorker();
		return 0;
	}

	@Override
	public ArrayList<DownloadInfo> queryTasks(String type) {
		return service.getTasksByType(type);
	}

	@Override
	public long addTask(DownloadInfo task, DownloadListener2 listener) {
		// Permission is checked before queuing. On refusal, the listener gets onDownloadAdded(-1) through
		// handler message 106, on the handler's thread.
		if (DownloadDbUtil.checkCanDownload(service.context, false, false, null,
				null, false)) {
			service.pendingActions.add(new AddTaskRunnable(this, task, listener));
			service.notifyWorker();
		} else {
			if (listener != null) {
				service.handler.sendMessage(service.handler.obtainMessage(
						106, -1, 0, listener));
			}
		}
		return 0;
	}

	@Override
	public void scanMediaStore() {
		service.scanMediaStore(false);
	}

	@Override
	public void launchTask(int taskId) {

		if (DownloadDbUtil.checkCanDownload(service.context, false, false, null,
				null, false)) {
			service.pendingActions.add(new DeleteTaskRunnable(this, taskId));
			service.notifyWorker();
		}
	}

	@Override
	public void setListener(int taskId, DownloadListener2 listener) {
		// Listener changes apply at once, not through the queue. A null listener removes the entry
		// for taskId, and a null map makes the call a no-op.
		if (service.listeners != null) {
			if (listener == null) {
				service.listeners.remove(taskId);
			} else {
				service.listeners.put(taskId, listener);
			}
		}
	}

	@Override
	public DownloadInfo getTaskById(int taskId) {
		return service.getTaskById(taskId);
	}

	@Override
	public ArrayList<DownloadInfo> searchTasks(String type) {
		// Reads the database directly and returns null while the service has no context.
		return service.context == null ? null : DownloadDbUtil
				.listGameTasks(service.context, type);
	}

	@Override
	public void pauseAll() {
		service.pendingActions.add(new PauseAllRunnable(this));
		service.notifyWorker();
	}

	@Override
	public void setTaskPaused(int taskId, boolean rollback) {
		service.pendingActions.add(new SetPausedRunnable(this, taskId, rollback));
		service.notifyWorker();
	}

	@Override
	public DownloadInfo findTask(String sid) {
		return DownloadDbUtil.getBySid(service.context, sid);
	}

	@Override
	public void resumeWaitingTasks() {
		if (DownloadDbUtil.checkCanDownload(service.context, false, false, null,
				null, false)) {
			service.pendingActions.add(new ResumeAllRunnable(this));
			service.notifyWorker();
		}
	}

}
