/*
 * Runnable posted when MyConcernChannelLoadThread stops; it calls onRefreshComplete on the
 * activity's channel list.
 */
package com.zalnera.androidphone.ui.entertainment;

class MyConcernChannelRefreshTask implements Runnable {

	final MyConcernChannelLoadThread owner;
	
	MyConcernChannelRefreshTask(MyConcernChannelLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.channelList.onRefreshComplete();
	}

}
