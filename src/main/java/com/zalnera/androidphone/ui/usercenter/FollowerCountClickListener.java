package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.login2.LoginUtils;

/**
 * Opens FollowerListActivity for the displayed user with its extraKey set to true. The
 * user is passed as a Serializable under the key "user".
 */
class FollowerCountClickListener implements View.OnClickListener {

	final FollowerCenterActivity owner;

	FollowerCountClickListener(FollowerCenterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		LoginUtils.recordUmengEvent(owner.getApplicationContext(), "user_center_followers_click", "other");
		Bundle args = new Bundle();
		args.putBoolean(FollowerListActivity.extraKey, true);
		args.putSerializable("user", owner.user);
		ActivityNavigator.launch(owner, FollowerListActivity.class, args);
	}
}
