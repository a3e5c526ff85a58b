package com.zalnera.androidphone.ui;

import android.view.View;


class PersonalLastItemClickListener implements View.OnClickListener {
	
	final PersonalIndexActivity activity;
	
	PersonalLastItemClickListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing while activities is empty; otherwise its last entry must be a VideoItem whose
	 * date is passed on.
	 */
	@Override
	public void onClick(View view) {
		if (activity.activities.isEmpty()) {
			return;
		}
		activity.loadMoreActivities(
				activity.activities.get(activity.activities.size() - 1).getDate());
	}
}
