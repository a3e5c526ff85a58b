package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.androidphone.ui.share.PlatformAccount;

/**
 * The invite button of a friend who has no account here: mentions that friend in a post that
 * invites them. The button's tag is the friend's PlatformAccount.
 */
class InviteClickListener implements View.OnClickListener {
	final AddFriendListActivity activity;

	InviteClickListener(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof PlatformAccount) {
			activity.mentionUser((PlatformAccount) v.getTag());
		}
	}
}
