/*
 * Shows an icon with a title and subtitle inflated from empty_view, and offers setters for the
 * title text, the subtitle text and the subtitle's visibility.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class EmptyView extends RelativeLayout {
	private Context context;

	private ImageView icon;
	private TextView titleView;
	private TextView subtitleView;

	public EmptyView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public EmptyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with attachToRoot false and then adding the root gives the child layout params
		// generated for this RelativeLayout; the lookups that follow only find views after the
		// add.
		addView(LayoutInflater.from(context).inflate(R.layout.empty_view, this, false));
		icon = (ImageView)findViewById(R.id.icon);
		titleView = (TextView)findViewById(R.id.title_view);
		subtitleView = (TextView)findViewById(R.id.subtitle_view);
	}

	/**
	 * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
	 */
	public void setSubtitleVisibility(int visibility) {
		subtitleView.setVisibility(visibility);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setSubtitle(CharSequence subtitle) {
		subtitleView.setText(subtitle);
	}
}
