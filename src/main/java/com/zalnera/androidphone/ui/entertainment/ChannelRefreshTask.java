/*
 * Runnable that, when run, calls showTags on the activity held by the given ChannelLoadThread.
 */
package com.zalnera.androidphone.ui.entertainment;

class ChannelRefreshTask implements Runnable {

	final ChannelLoadThread owner;
	
	ChannelRefreshTask(ChannelLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showTags();
	}

}
