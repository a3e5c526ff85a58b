/*
 * Turns a tap on a group, whose tag holds its index in videoList, into a selection, and loads that
 * group's videos on a background MoviesLoadTask.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.stream.AdGroup;

class MoviesEpisodeClickListener implements View.OnClickListener {
	final MoviesDownloadView owner;

	MoviesEpisodeClickListener(MoviesDownloadView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		// A non-numeric tag or an out-of-range index ends the click silently, before anything is
		// selected.
		try {
			int index = Integer.parseInt(view.getTag().toString());
			AdGroup adGroup = owner.videoList.get(index);
			owner.selectItem(index);
			// Tapping the group that is already current loads nothing.
			if (owner.selectedId != adGroup.type) {
				owner.selectedId = adGroup.type;
				BackgroundExecutor.submit(new MoviesLoadTask(this, adGroup));
			}
		} catch (Exception e) {
		}
	}
}
