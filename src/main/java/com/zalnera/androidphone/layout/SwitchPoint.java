/*
 * Horizontal, centred row of indicator dots in which setCurrentPoint enables only the dot at the
 * given position and disables the rest.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.gnb.R;

public class SwitchPoint extends LinearLayout {
	public SwitchPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setPointCount(int count) {
		buildPoints(count, R.drawable.point_selector, 4, 4, 8);
	}
	
	public void setPointCountStyled(int count, int size) {
		buildPoints(count, R.drawable.point_selector_small, 8, 8, 20);
	}

	/**
	 * Clears existing dots and adds count new ones, all starting disabled, sized in dp but with
	 * the right-hand spacing applied in pixels; a zero or negative count leaves the row empty.
	 */
	public void buildPoints(int count, int drawableId,int pointWidth, int pointHeight,int spacing) {
		this.removeAllViews();
		if (count > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DisplayUtil.dipToPx(getContext(), pointWidth),
					DisplayUtil.dipToPx(getContext(), pointHeight));
			for (int i = 0; i < count; i++) {
				ImageView iv = new ImageView(getContext());
				params.setMargins(0, 0, spacing, 0);
				iv.setLayoutParams(params);
				iv.setBackgroundResource(drawableId);
				iv.setEnabled(false);
				addView(iv);
			}
		}
	}

	/**
	 * With three dots and position 1, dots 0 and 2 are disabled; a position outside the range
	 * disables all of them.
	 */
	public void setCurrentPoint(int position) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setEnabled(i == position);
		}
	}
}
