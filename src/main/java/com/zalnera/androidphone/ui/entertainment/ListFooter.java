/*
 * Footer row for the channel list: it shows a spinner while loading, or a status message, or is
 * hidden when given resource id 0.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class ListFooter extends RelativeLayout {
	private View container;
	private ProgressBar progressBar;
	private TextView textView;

	public ListFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void showLoading() {
		container.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(R.string.channellist_loading);
	}
	
	/**
	 * A resId of 0 hides the whole footer. Any other id hides the spinner and shows that string as
	 * the message.
	 */
	public void setStatus(int resId) {
		if (resId == 0) {
			container.setVisibility(View.GONE);
		} else {
			if (container.getVisibility() != View.VISIBLE) {
				container.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
			textView.setText(resId);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		container = findViewById(R.id.footerContainer);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		textView = (TextView) findViewById(R.id.message);
	}
}
