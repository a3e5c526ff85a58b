/*
 * Posted with a delay by scheduleRefreshComplete to start the list's refresh, doing nothing if
 * listView is null.
 */
package com.zalnera.androidphone.ui.usercenter.task;

class RefreshRunnable implements Runnable {
		final TaskListActivity activity;

		RefreshRunnable(TaskListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.listView != null) {
				activity.listView.startRefresh();
			}
		}
	}
