/*
 * Shows either an edit icon or an edit text label inside a relative layout, with both children
 * created in code. showLabel switches which one is visible, and the view starts with the icon
 * showing.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class EditButton extends RelativeLayout {

	/**
	 * The context is stored but not read by this class.
	 */
	@SuppressWarnings("unused")
	Context context;
	TextView label;
	ImageView icon;

	public EditButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		icon = new ImageView(context);
		Drawable d = context.getResources().getDrawable(R.drawable.ic_edit);
		icon.setImageDrawable(d);
		icon.setScaleType(ScaleType.CENTER_INSIDE);
		addView(icon);

		label = new TextView(context);
		label.setText(context.getString(R.string.edit));
		addView(label);

		label.setTextColor(context.getResources().getColor(
				R.color.text_color_black));
		label.setTextSize(18);
		// Ensures the view starts in icon mode, since both children were added visible.
		showLabel(false);
	}

	public void showLabel(boolean show) {
		if (show) {
			label.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the hidden child takes no space in the layout.
			icon.setVisibility(View.GONE);
		} else {
			label.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
		}
	}
}
