/*
 * Toggles following for the shown profile by handing its username to toggleFollow;
 * activity.userInfo must be non-null when the click happens.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class PersonalFollowClickListener implements View.OnClickListener {

	final PersonalIndexActivity activity;

	PersonalFollowClickListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleFollow(activity.userInfo.getUsername());
	}
}
