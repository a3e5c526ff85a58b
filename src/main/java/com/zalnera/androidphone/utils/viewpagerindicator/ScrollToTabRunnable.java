package com.zalnera.androidphone.utils.viewpagerindicator;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls an indicator so that the given tab stands in its middle.
 */
class ScrollToTabRunnable implements Runnable {
	final HorizontalScrollView owner;
	final View tabView;

	ScrollToTabRunnable(HorizontalScrollView owner, View tabView) {
		this.owner = owner;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		if (tabView != null) {
			int scrollPos = tabView.getLeft() - (owner.getWidth() - tabView.getWidth()) / 2;
			owner.smoothScrollTo(scrollPos, 0);
		}
	}
}
