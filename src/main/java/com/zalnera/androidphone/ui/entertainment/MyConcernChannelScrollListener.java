/*
 * Scroll listener that hides the activity's back button while the list's last item is on screen
 * and shows it otherwise.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;
import android.widget.AbsListView;

class MyConcernChannelScrollListener implements AbsListView.OnScrollListener {

	final MyConcernChannelActivity activity;
	
	MyConcernChannelScrollListener(MyConcernChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// An empty list gives -1 on both sides, so the button stays hidden.
		if (view.getLastVisiblePosition() == totalItemCount-1) {
			activity.backButton.setVisibility(View.INVISIBLE);
		} else {
			activity.backButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
