/*
 * Makes the activity's loading view visible; the load thread posts it to the UI thread when no
 * follow rows exist.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;

class MyConcernChannelShowTask implements Runnable {

	final MyConcernChannelLoadThread owner;
	
	MyConcernChannelShowTask(MyConcernChannelLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.loadingView.setVisibility(View.VISIBLE);
	}

}
