/*
 * Runnable posted when MyChannelLoadThread ends; it calls onRefreshComplete on the activity's list
 * view.
 */
package com.zalnera.androidphone.ui.entertainment;

class MyChannelRefreshTask implements Runnable {

	final MyChannelLoadThread owner;
	
	MyChannelRefreshTask(MyChannelLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}

}
