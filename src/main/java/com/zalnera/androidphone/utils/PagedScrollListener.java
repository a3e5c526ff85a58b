/*
 * Scroll listener that feeds PageLoadController: each scroll stores the first visible position
 * plus the visible count as lastVisibleIndex, and each scroll-state change runs onBeforeLoad,
 * checkLoadMore and onAfterLoad in that order.
 */
package com.zalnera.androidphone.utils;

import android.widget.AbsListView;

class PagedScrollListener implements AbsListView.OnScrollListener {
	final PageLoadController owner;
	PagedScrollListener(PageLoadController owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.owner.lastVisibleIndex = firstVisibleItem + visibleItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.owner.onBeforeLoad();
		this.owner.checkLoadMore();
		this.owner.onAfterLoad();
	}

}
