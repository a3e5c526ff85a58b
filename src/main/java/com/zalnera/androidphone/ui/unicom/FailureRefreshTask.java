package com.zalnera.androidphone.ui.unicom;

import com.zalnera.android.util.AppLog;

class FailureRefreshTask implements Runnable {
	final NumberFetchThread fetchThread;

	FailureRefreshTask(NumberFetchThread fetchThread) {
		this.fetchThread = fetchThread;
	}

	@Override
	public void run() {
		try {
			// Same work as SuccessRefreshTask, with the same exception handling.
			UnicomDialogs.checkUnicomOrderState(fetchThread.context);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
