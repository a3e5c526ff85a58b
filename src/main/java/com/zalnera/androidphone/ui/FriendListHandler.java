/*
 * Routes what==1 messages to the fragment's followFriend, passing arg1 as the position; messages
 * with any other what are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 关注用户
 * 
 * 
 */
class FriendListHandler extends Handler {

	final FriendListFragment fragment;

	FriendListHandler(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			fragment.followFriend(msg.arg1);
		}
	}
}
