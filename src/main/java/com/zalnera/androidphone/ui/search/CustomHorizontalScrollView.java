/*
 * Horizontal scroll view that calls its reload listener when scrolled to the right end, checked on
 * every scroll change against the last child's right edge.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 滚动列表
 * 
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	
	private ReloadListener scrollEndListener = null;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollEndListener(ReloadListener scrollEndListener) {
		this.scrollEndListener = scrollEndListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getChildCount() > 0) {
			View child = getChildAt(getChildCount() - 1);
			// This is the hidden width left to the right; e.g. child right 900, scrollX 580 and
			// width 320 give 0. Only exactly 0 fires, and with no listener set nothing happens.
			int diff = child.getRight() - (getScrollX() + getWidth());
			if (diff == 0 && scrollEndListener != null) {
				scrollEndListener.reload();
			}
		}
	}
}
