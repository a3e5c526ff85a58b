/*
 * Sets its own layout height, when an adapter is assigned, to the sum of all item heights plus
 * dividers, so every row shows without the list scrolling. The height is recalculated only in
 * setAdapter.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class InnerListView extends ListView {

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// sizes the list to the full height of all its items
	private void adjustHeight() {
		if (getAdapter() == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < getAdapter().getCount(); i++) {
			// Each row is created fresh with no recycled view, only to be measured.
			View listItem = getAdapter().getView(i, null, this);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports the height
			// it wants with no width limit.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		// The view must already have layout params, as it does when inflated inside a parent.
		ViewGroup.LayoutParams params = getLayoutParams();
		// For example, three rows of 50 with a divider of 2 give 150 + 2 × 2 = 154; an empty
		// adapter gives 0.
		params.height = totalHeight
				+ (getDividerHeight() * Math.max(0, getAdapter().getCount() - 1));
		setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both branches defer to ListView, so interception behaves like the base class.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			return super.onInterceptTouchEvent(ev);
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		adjustHeight();
	}
}
