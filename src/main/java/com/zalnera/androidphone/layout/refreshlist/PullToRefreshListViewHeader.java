/*
 * Holds an inflated header whose container height is the only thing that sets how much of it
 * shows. setState swaps the arrow for a progress bar while refreshing and changes the hint text
 * for each state.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

/**
 * The pull-to-refresh header: its height follows the pull, and its hint follows the state
 * (0 pull to refresh, 1 release to refresh, 2 refreshing).
 */
public class PullToRefreshListViewHeader extends LinearLayout {
	private final LinearLayout container;
	private final View arrow;
	private final ProgressBar progress;
	private final TextView hint;
	/**
	 * Starts at -1, so the constructor's setState(0) is not skipped as a repeat.
	 */
	private int state = -1;

	public PullToRefreshListViewHeader(Context context) {
		super(context);
		// The header starts with no height: it grows as the list is pulled down.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_pull_listview_header, null);
		addView(container, new LayoutParams(LayoutParams.FILL_PARENT, 0));
		arrow = findViewById(R.id.xlistview_header_arrow);
		progress = (ProgressBar) findViewById(R.id.xlistview_header_progress);
		hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		setState(0);
	}

	public void setState(int newState) {
		// Repeated states return early, so calling this on every move does not reset the same
		// views and text each time.
		if (newState == state) {
			return;
		}
		// State 2 swaps the arrow for the progress bar; the other states show the arrow.
		arrow.setVisibility(newState == 2 ? View.INVISIBLE : View.VISIBLE);
		progress.setVisibility(newState == 2 ? View.VISIBLE : View.INVISIBLE);
		switch (newState) {
		case 1:
			hint.setText(R.string.pull_to_refresh_release_label);
			break;
		case 2:
			hint.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			hint.setText(R.string.pull_to_refresh_pull_label);
			break;
		}
		state = newState;
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// A negative height, as from an upward drag, is clamped to 0.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the height last set in the layout params, not a measured height, so it holds at
		// once, before any layout pass.
		return container.getLayoutParams().height;
	}
}
