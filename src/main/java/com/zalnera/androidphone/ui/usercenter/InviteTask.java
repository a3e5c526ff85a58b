package com.zalnera.androidphone.ui.usercenter;

import org.apache.http.HttpStatus;

/**
 * Posts the invite text on the friend's platform, off the UI thread; the handler then says
 * whether it was sent (5) or not (6).
 */
class InviteTask implements Runnable {
	final AddFriendListActivity activity;

	final String text;

	InviteTask(AddFriendListActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		int code = activity.shareAuth.login(text, null);
		activity.handler.sendEmptyMessage(code == HttpStatus.SC_OK ? 5 : 6);
	}
}
