/*
 * Fetches the task list through DataFacade when run by BackgroundExecutor and posts it to the
 * activity's handler as message 0. Stamping itemCount with the requested mode lets TaskHandler
 * ignore results for another mode. A null result is still posted, so the refresh indicators stop.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.model.LoginParams;
import com.jalvatia.v4.model.TaskList;

class TaskLoadRunnable implements Runnable {
		final TaskListActivity activity;
		final LoginParams request;
		final int mode;

		TaskLoadRunnable(TaskListActivity activity, LoginParams request, int mode) {
			this.activity = activity;
			this.request = request;
			this.mode = mode;
		}

		@Override
		public void run() {
			TaskList result = DataFacade.getInstance(activity).getTasks(request);
			if (result != null) {
				result.itemCount = mode;
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(0, result));
		}
	}
