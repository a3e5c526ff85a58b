package com.zalnera.vas.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of dots under the banner: one dot per banner, the current one shown selected.
 */
public class SwitchPoint extends LinearLayout {

	private int count;

	public SwitchPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** One dot per item, drawn with the given drawable (a selector: selected is the current). */
	public void init(int count, int drawableId, int width, int height) {
		this.count = count;
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(drawableId);
			LayoutParams params = new LayoutParams(width, height);
			params.setMargins(width / 2, 0, width / 2, 0);
			addView(dot, params);
		}
	}

	/** Selects the dot of the given position; positions wrap around the dot count. */
	public void setCurrent(int position) {
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position % count);
		}
	}
}
