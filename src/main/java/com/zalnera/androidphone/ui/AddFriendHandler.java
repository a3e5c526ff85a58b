/*
 * Routes what==1 messages to the activity's toggleFollow, passing arg1 as the position; messages
 * with any other what are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 添加好友
 * 
 * 
 */
class AddFriendHandler extends Handler {

	final GNBAddFriendActivity activity;

	AddFriendHandler(GNBAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.toggleFollow(msg.arg1);
		}
	}
}
