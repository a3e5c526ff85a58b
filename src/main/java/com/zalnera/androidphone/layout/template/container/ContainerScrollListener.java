/*
 * On every scroll callback, passes the first and last visible positions to the adapter, which
 * starts or stops auto-scrolling of slide covers by position. Scroll-state changes are ignored.
 */
package com.zalnera.androidphone.layout.template.container;

import android.widget.AbsListView;

class ContainerScrollListener implements AbsListView.OnScrollListener {

	final TemplateContainerUtils utils;
	
	ContainerScrollListener(TemplateContainerUtils containerUtils){
		utils = containerUtils;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int first = firstVisibleItem;
		int last = view.getLastVisiblePosition();
		utils.adapter.updateCovers(first, last);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
