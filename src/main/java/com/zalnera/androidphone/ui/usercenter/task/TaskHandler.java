/*
 * Runs on the thread that created the activity and applies background results to the UI. Message 0
 * carries a TaskList whose itemCount TaskLoadRunnable set to the mode it was loaded for, and it is
 * applied only when that matches finishedMode, so a late load for the other mode changes nothing.
 * Message 4 carries a claim result from ClaimRunnable and shows a toast. After any message the
 * pull indicators are stopped.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.ui.login.LoginListener;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.TaskList;
import com.jalvatia.v4.model.TimedInfo;

class TaskHandler extends Handler {
	final TaskListActivity activity;

	TaskHandler(TaskListActivity activity) {
		this.activity = activity;
	}

	// what 0: task list loaded, what 4: result of a reward claim
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.taskResult = (TaskList) msg.obj;
			if (activity.taskResult != null) {
				// In mode 0 the once_fresh and once_security tasks are removed from the list and
				// shown in the two header views instead; security tasks are bound only for a
				// logged-in account that is not a third-party passport.
				if (activity.finishedMode == activity.taskResult.itemCount
						&& activity.finishedMode == 0) {
					activity.taskItems = TaskHelper.getInstance().excludeTasks(
							"once_fresh",
							"once_security", activity.taskResult.items);
					activity.listView.setAdapter(activity.adapter);
					activity.bindFreshTasks(activity.taskResult);
					if (UserPrefs.isLoggedIn(activity) && !UserPrefs.isPassportThirdpart(activity)) {
						activity.bindSecurityTasks(activity.taskResult);
					}
					activity.updateEmptyView(activity.taskItems, activity.finishedMode);
				} else if (activity.finishedMode == activity.taskResult.itemCount
						&& activity.finishedMode == 1) {
					activity.taskItems = activity.taskResult.items;
					activity.listView.setAdapter(activity.adapter);
					activity.updateEmptyView(activity.taskItems, activity.finishedMode);
				}
				// Runs even when the mode check fails, redrawing whatever taskItems already held.
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 4) {
			TimedInfo ti = (TimedInfo) msg.obj;
			if (ti != null) {
				// "0" is treated as success and shows the reward text set by ClaimRunnable,
				// colored; any other value shows the server's message.
				if (ti.startValue.equals("0")) {
					Toast.makeText(activity.getApplicationContext(), TaskHelper.getInstance().colorText(TaskHelper.formatTaskText(activity.getApplicationContext(),ti.endValue), "#FFA500"), Toast.LENGTH_SHORT).show();
					UserGradeManager.getInstance(activity).addGradeListener((LoginListener) null);
				}else{
					Toast.makeText(activity.getApplicationContext(), ti.message, Toast.LENGTH_SHORT).show();

				}
			}
		} else if (msg.what == 1) {
		} else if (msg.what == 2) {
		} else if (msg.what == 3) {
		}
		// Ends the spinner from a pull or from RefreshRunnable whatever the message was, including
		// a null list.
		if (activity.listView != null) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}
}
