/*
 * Tab label TextView styled by tabTextViewStyle. It keeps its index and caps its measured width at
 * the owner TabPageIndicator's maxTabWidth.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class TabTextView extends TextView {
	
	int index;
	final TabPageIndicator owner;
	
	public TabTextView(TabPageIndicator owner, Context context) {
            super(context, null, R.attr.tabTextViewStyle);
            this.owner = owner;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A maxTabWidth of 0 or less means no cap. Otherwise a label wider than the cap is
		// measured again with the cap as an EXACTLY width, so a 300px label under a 200 cap
		// becomes 200.
		if (owner.maxTabWidth > 0 && getMeasuredWidth() > owner.maxTabWidth) {
			super.onMeasure(
				MeasureSpec.makeMeasureSpec(owner.maxTabWidth, MeasureSpec.EXACTLY),
				heightMeasureSpec);
		}
	}
}
