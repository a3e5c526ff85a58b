/*
 * Applies the results of background loads to the owning TemplateContainerUtils on the looper its
 * handler was bound to. Message 5 carries a MoreItem list, message 6 ends a refresh, and message
 * 10 carries ContainerLoadThread's PendingTemplate list. After any handled message, loadTask is
 * cleared so refresh can start again, and the pull indicator is stopped.
 */
package com.zalnera.androidphone.layout.template.container;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.TreeSet;

class ContainerHandler extends Handler {

	final TemplateContainerUtils utils;

	ContainerHandler(TemplateContainerUtils containerUtils) {
		utils = containerUtils;
	}

	public void handleMessage(Message msg) {
		// The cast requires the container's context to be an Activity. Once that Activity is
		// finishing, the message is dropped before loadTask is cleared.
		if (((Activity) utils.context).isFinishing()) // 当前activity已经结束，忽略数据处理
			return;

		switch (msg.what) {
		case 5:
			Object obj = msg.obj;
			if (obj instanceof TemplateLoadThread) {
			    TemplateLoadThread lt = (TemplateLoadThread) obj;
			}
			ArrayList<com.jalvatia.v4.model.MoreItem> items = (ArrayList<com.jalvatia.v4.model.MoreItem>) obj;
			if (items != null) {
			    if (utils.listener != null) {
				utils.listener.onDataReady(items);
			    }

			    // Headers and footers from the previous load are detached and forgotten before
			    // onDataLoaded adds new ones, so a reload does not stack duplicates.
			    int size = utils.headerViews.size();
			    for (int i = 0; i < size; i++) {
				utils.listView.removeHeaderView(utils.headerViews.get(i));
			    }
			    utils.headerViews.clear();
	
			    if (utils.footerViews.size() > 0) {
				for (int i = 0; i < utils.footerViews.size(); i++) {
				    utils.listView
					    .removeFooterView(utils.footerViews.get(i));
				}
				utils.footerViews.clear();
			    }

			    utils.onDataLoaded(items);
			}
			break;

		case 6:
			utils.listView.stopRefresh();
			utils.onRefreshResult();
			break;

		case 10:
			ArrayList<PendingTemplate> mis = (ArrayList<PendingTemplate>) msg.obj;
			// A null list only reports state 9; showList is not called.
			if (mis == null) {
			    if (utils.listener != null) {
				utils.listener.onStateChanged(9);
			    }
			    break;
			}

			int n = mis.size();
			PendingTemplate item = null;
			TreeSet<Integer> removed = new TreeSet<Integer>();
			// Positions go into a sorted set, which also removes duplicates, and are removed from
			// highest to lowest so earlier removals do not shift later ones: with {1, 3}, index 3
			// goes first, then 1.
			for (int i = 0; i < n; i++) {

			    item = mis.get(i);

			    if (item == null)
				continue;

			    if (item.position < 0 || item.position >= utils.templates.size())
				continue;

			    if (item.template == null) {
				removed.add(item.position);
				continue;
			    }

			    utils.templates.set(item.position, item.template);
			}
			for (int p : removed.descendingSet()) {
			    utils.templates.remove(p);
			}
			utils.showList();
			break;
		}
		utils.loadTask = null;
		utils.listView.stopRefresh();
	}


}
