/*
 * Process-wide front end to the download service. getInstance creates one shared client and binds
 * it to DownloadManagerService through the application context. ClientConnection later supplies
 * the binder as the service field, and each call forwards to that binder. Before the bind
 * completes, or after unbind, the queries return null, addTask returns 0, cancelTask returns -1,
 * and the commands do nothing. The binder returns 0 from addTask and cancelTask right after
 * queuing the work, so these values carry no outcome.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.ppmedia.util.LogUtils;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class DownloadClient implements DownloadManagerApi {
	private static DownloadClient instance;

	DownloadService service;

	/**
	 * Static, so it persists across getInstance calls. It holds bindService's result, and
	 * getInstance calls bind again while it is false.
	 */
	private static boolean bound = false;

	private ServiceConnection connection = new ClientConnection(this);

	/**
	 * The constructor keeps nothing from context; a null context is only logged.
	 */
	private DownloadClient(Context context) {
		if (context == null) {
			LogUtils.error("init download error ");
		}

	}

	/**
	 * synchronized keeps concurrent callers from creating two instances. The bind retry runs on
	 * each call, with that caller's context, until a bindService call returns true.
	 */
	public static synchronized DownloadClient getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadClient(context);
		}

		if (!bound) {
			instance.bind(context);
		}

		return instance;
	}

	@Override
	public long cancelTask(int taskId, boolean rollback) {
		long ret = -1;
		if (service != null) {
			ret = service.cancelTask(taskId, rollback);
		}
		return ret;
	}

	@Override
	public long addTask(DownloadInfo task, DownloadListener2 listener) {
		long ret = 0;
		if (service != null) {
			ret = service.addTask(task, listener);
		}
		return ret;
	}

	@Override
	public DownloadInfo getTask(int taskId) {
		DownloadInfo ret = null;
		if (service != null) {
			ret = service.getTaskById(taskId);
		}
		return ret;
	}

	@Override
	public ArrayList<DownloadInfo> getTasksByType(String type) {
		ArrayList<DownloadInfo> ret = null;
		if (service != null) {
			ret = service.queryTasks(type);
		}
		return ret;
	}

	public void pauseAll() {
		if (service != null) {
			service.pauseAll();
		}
	}

	@Override
	public void setListener(int taskId, DownloadListener2 listener) {
		if (service != null) {
			service.setListener(taskId, listener);
		}
	}

	@Override
	public boolean checkCanDownload(Context context, final boolean showDialog,
			final boolean checkWifi, final DialogInterface.OnClickListener confirmListener,
			final DialogInterface.OnClickListener cancelListner) {
		boolean ret = false;
		// Only an Activity context reaches DownloadDbUtil, with true as the last argument; any
		// other context returns false without a check or a dialog.
		if (context instanceof Activity) {
			ret = DownloadDbUtil.checkCanDownload(context, showDialog,
					checkWifi, confirmListener, cancelListner, true);
		}
		return ret;
	}

	@Override
	public ArrayList<DownloadInfo> getAllTasksByType(String type) {
		return service == null ? null : service.searchTasks(type);
	}

	@Override
	public void deleteTask(int taskId) {
		if (service != null) {
			service.launchTask(taskId);
		}
	}

	@Override
	public void pauseTask(int taskId, boolean rollback) {
		if (service != null) {
			service.setTaskPaused(taskId, rollback);
		}
	}

	public void startAll() {
		if (service != null) {
			service.resumeWaitingTasks();
		}
	}

	/**
	 * Binds through the application context so the binding is not tied to an Activity;
	 * BIND_AUTO_CREATE creates the service if needed. The service field is filled later by
	 * ClientConnection, not here.
	 */
	public void bind(Context context) {
		Intent i = new Intent(context, DownloadManagerService.class);
		bound = context.getApplicationContext().bindService(i, connection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public DownloadInfo findTask(String sid) {
		return service == null ? null : service.findTask(sid);
	}

	public void reloadTasks() {
		if (service != null) {
			service.scanMediaStore();
		}
	}

	/**
	 * Clears bound and service even when unbindService throws, so the next getInstance binds
	 * again; a null context leaves everything unchanged.
	 */
	public void unbind(Context context) {
		if (context != null) {
			try {
				context.getApplicationContext().unbindService(connection);
			} catch (Exception e) {
				LogUtils.error("unbind sevice " + e);
			}
			bound = false;
			service = null;
		}
	}
}
