package com.zalnera.vas.gamecenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatia.v4.util.ResourceUtil;

/**
 * Title bar of the game centre screens: a back button on the left, the title in the middle and a
 * container on the right for a screen's own buttons. The back button closes the screen unless
 * the screen sets its own listener.
 */
public class GCTopBar extends RelativeLayout {

	private final Button backButton;
	private final TextView titleView;
	private final RelativeLayout rightContainer;

	public GCTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(40, 44, 52));

		backButton = new Button(context);
		backButton.setText(ResourceUtil.getString("gc_back"));
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(backButton, backParams);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rightContainer = new RelativeLayout(context);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightContainer, rightParams);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public Button getBackButton() {
		return backButton;
	}

	public RelativeLayout getRightContainer() {
		return rightContainer;
	}
}
