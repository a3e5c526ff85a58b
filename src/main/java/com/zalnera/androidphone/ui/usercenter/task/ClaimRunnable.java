/*
 * Claims one task reward when run by BackgroundExecutor and reports back through the activity's
 * handler. run sends the request and posts the result as message 4. On a "0" start value it then
 * schedules a list refresh, and starts LoginUtils with "aphone" when the reward text contains
 * "vip".
 */
package com.zalnera.androidphone.ui.usercenter.task;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.model.RewardRequest;
import com.jalvatia.v4.model.TaskPolicy;
import com.jalvatia.v4.model.TimedInfo;

class ClaimRunnable implements Runnable {
		final TaskListActivity activity;
		final RewardRequest request;
		final TaskPolicy task;

		ClaimRunnable(TaskListActivity activity, RewardRequest request, TaskPolicy task) {
			this.activity = activity;
			this.request = request;
			this.task = task;
		}

		@Override
		public void run() {
			TimedInfo ti = TaskHelper.sendQuery(activity.getApplicationContext(), request);
			if (ti != null) {
				// Set before the message is posted so that the message-4 toast shows this status
				// text instead of the server's value.
				ti.endValue = TaskHelper.getInstance().resolveStatusText(activity.getApplicationContext(), "1", task.rewardCode);
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(4, ti));
			if (ti != null && ti.startValue.equals("0")) {
				activity.scheduleRefreshComplete();
				if (ti.endValue.contains("vip")) {
					LoginUtils.startWithDeviceType(
							activity.getApplicationContext(),
							"aphone");
				}
			}
		}
	}
