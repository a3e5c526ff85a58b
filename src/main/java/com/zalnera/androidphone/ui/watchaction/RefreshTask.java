/*
 * Starts the list's refresh if the list view exists; scheduleRefresh posts it after a delay.
 */
package com.zalnera.androidphone.ui.watchaction;

class RefreshTask implements Runnable{
	final ActionActivity activity;
	RefreshTask(ActionActivity activity){this.activity = activity;}
	public void run() {
		if( activity.listView != null ){
			activity.listView.startRefresh();
		}				
	}

}
