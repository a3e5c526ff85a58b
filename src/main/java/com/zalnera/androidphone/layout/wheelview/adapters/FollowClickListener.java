package com.zalnera.androidphone.layout.wheelview.adapters;

import android.os.Handler;
import android.view.View;

/**
 * Asks the list's handler to follow or unfollow the user of one row (what 1, arg1 the position).
 */
class FollowClickListener implements View.OnClickListener {
	final Handler handler;
	final int position;

	FollowClickListener(Handler handler, int position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		handler.obtainMessage(1, position, 0).sendToTarget();
	}
}
