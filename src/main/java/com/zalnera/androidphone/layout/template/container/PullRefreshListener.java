/*
 * Starts a container refresh on pull-down unless loading is already set. showList or
 * onRefreshResult clears that flag again.
 */
package com.zalnera.androidphone.layout.template.container;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class PullRefreshListener implements PullListener {

	final TemplateContainerUtils utils;
	
	PullRefreshListener(TemplateContainerUtils containerUtils) {
		utils = containerUtils;
	}
	@Override
	public void onPullDown() {
		if (!utils.loading) {
			utils.loading = true;
			utils.refresh();
		}
	}

	@Override
	public void onPullUp() {
	}
}
