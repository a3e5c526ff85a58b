/*
 * Scroll listener that hides the fragment's back button while the last list item is visible and
 * shows it otherwise.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;
import android.widget.AbsListView;

class MyChannelFragmentScrollListener implements AbsListView.OnScrollListener {

	final MyChannelFragment fragment;
	
	MyChannelFragmentScrollListener(MyChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// With an empty list both sides are -1, so the button is hidden.
		if (view.getLastVisiblePosition() == totalItemCount-1) {
			fragment.backButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.backButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
