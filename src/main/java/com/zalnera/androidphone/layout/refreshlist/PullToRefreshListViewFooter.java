/*
 * Wraps an inflated footer layout whose content part can be shrunk to no height or restored to its
 * natural height, or pushed up by a bottom margin. The progress bar and hint text change places
 * according to the state.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

/**
 * The load-more footer: its hint follows the state (0 more to load, 1 release to load, 2 loading);
 * hidden, it takes no room.
 */
public class PullToRefreshListViewFooter extends LinearLayout {
	private final View content;
	private final View progress;
	private final TextView hint;

	public PullToRefreshListViewFooter(Context context) {
		super(context);
		// Inflated with no parent, so it is added with explicit full-width, wrap-content params.
		LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_pull_listview_footer, null);
		addView(footer, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		content = footer.findViewById(R.id.xlistview_footer_content);
		progress = footer.findViewById(R.id.xlistview_footer_progressbar);
		hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// State 2 shows the progress bar in place of the hint.
		progress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		hint.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
		// Only state 1 gets the release label; states 0 and 2 get the default label, which state 2
		// keeps hidden.
		hint.setText(state == 1 ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_label);
	}

	public void setBottomMargin(int height) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// A negative margin is clamped to 0.
		lp.bottomMargin = Math.max(height, 0);
		content.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Hiding sets the content height to 0 and leaves visibility alone; show puts WRAP_CONTENT
		// back.
		lp.height = 0;
		content.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
}
