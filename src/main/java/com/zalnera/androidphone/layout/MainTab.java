/*
 * Tab item inflated from XML that looks up its icon, title, indicator icon, badge text and dot
 * views once inflation is done.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class MainTab extends RelativeLayout {

	private Context context;
	private ImageView icon;
	private TextView titleView;
	private ImageView indicatorIcon;
	private View dotView;
	private TextView badgeView;
	
	/**
	 * Only the XML inflation constructor exists, so this view can only be created from a layout
	 * file.
	 */
	public MainTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * These lookups run from onFinishInflate because the children exist only after inflation. An
	 * id missing from the layout leaves its field null.
	 */
	private void initViews() {
		icon = (ImageView)findViewById(R.id.icon);
		titleView = (TextView)findViewById(R.id.title);
		indicatorIcon = (ImageView)findViewById(R.id.indicator_icon);
		badgeView = (TextView)findViewById(R.id.badge_text);
		dotView = findViewById(R.id.dot);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

}
