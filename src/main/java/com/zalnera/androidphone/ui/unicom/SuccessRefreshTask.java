package com.zalnera.androidphone.ui.unicom;

import com.zalnera.android.util.AppLog;

class SuccessRefreshTask implements Runnable {

	final NumberFetchThread fetchThread;

	SuccessRefreshTask(NumberFetchThread fetchThread) {
		this.fetchThread = fetchThread;
	}

	@Override
	public void run() {
		try {
			// Exceptions are logged so they never escape into the handler's looper.
			UnicomDialogs.checkUnicomOrderState(fetchThread.context);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
