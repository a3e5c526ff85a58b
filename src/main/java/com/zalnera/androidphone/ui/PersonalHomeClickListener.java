/*
 * Returns to the main screen. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
 * main activity in the task rather than stacking another one on top.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class PersonalHomeClickListener implements View.OnClickListener {
	
	final PersonalIndexActivity activity;

	PersonalHomeClickListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
