/*
 * Callbacks raised by the pull-to-refresh list: onRefresh after a released header pull, onLoadMore
 * for the next page.
 */
package com.zalnera.androidphone.layout.refreshlist;

public interface RefreshListener {
	void onRefresh();
	void onLoadMore();
}
