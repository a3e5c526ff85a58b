package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

class AddContactHandler extends Handler {

	final AddContactFriendActivity activity;

	AddContactHandler(AddContactFriendActivity activity) {
		super();
		this.activity = activity;
	}

	// 处理列表中关注/取消关注按钮的消息
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what == 1 is handled. arg1 is passed on to toggleFollow.
		if (msg.what == 1) {
			activity.toggleFollow(msg.arg1);
		}
	}
}
