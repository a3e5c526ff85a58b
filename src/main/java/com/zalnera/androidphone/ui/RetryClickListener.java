/*
 * Click handler that just calls shareToWeChat on the add-friend activity, with no checks of its
 * own.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final GNBAddFriendActivity activity;

	RetryClickListener(GNBAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToWeChat();
	}
}
