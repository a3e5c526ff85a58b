/*
 * Runnable posted when MyChannelFragmentLoadThread finishes; it calls onRefreshComplete on the
 * fragment's channel list.
 */
package com.zalnera.androidphone.ui.entertainment;

class MyChannelFragmentRefreshTask implements Runnable {

	final MyChannelFragmentLoadThread owner;
	
	MyChannelFragmentRefreshTask(MyChannelFragmentLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.channelList.onRefreshComplete();
	}

}
