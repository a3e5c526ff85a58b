/*
 * Builds a clickable, centred horizontal row of a download icon and a white label. Callers switch
 * it to install or start through the two getters, which hand out the child views created in the
 * constructor.
 */
package com.zalnera.vas.gamecenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.v4.util.ResourceUtil;

/**
 * The game detail screen's download button: an icon and a word (download, install or start).
 */
public class GCDetailDownButton extends LinearLayout {

	private final ImageView iconView;
	private final TextView textView;

	public GCDetailDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// The container itself is clickable, so a tap anywhere in the row, on the icon or on the
		// text, counts as one button press.
		setClickable(true);
		iconView = new ImageView(context);
		iconView.setImageResource(ResourceUtil.getDrawableId("gc_detail_icon_download"));
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setText(ResourceUtil.getString("gc_game_download"));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getTextView() {
		return textView;
	}
}
