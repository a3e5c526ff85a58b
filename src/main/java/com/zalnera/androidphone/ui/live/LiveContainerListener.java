/*
 * Receives template-container events for the live screen and wires the results into LiveActivity.
 * The first template with index t_filter_1 becomes the category filter. It gets a
 * LiveFilterCallback, is preselected from liveType, sets firstLoad and is inserted at the top of
 * the root container. When the list arrives, it is added to the loading container, and firstLoad
 * decides between showing the list and the error view.
 */
package com.zalnera.androidphone.ui.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.CategoryFilterTemplate;
import com.zalnera.androidphone.layout.template.container.TemplateContainerListener;
import com.jalvatia.v4.model.MoreItem;

import java.util.ArrayList;

class LiveContainerListener implements TemplateContainerListener {
	final LiveActivity activity;

	LiveContainerListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state) {
		// Any state change hides the progress view, whatever the state value.
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onTemplateReady(MoreItem item, String index) {
	}

	@Override
	public void onItemReady(View template, String index) {
		// The null check on categoryFilter means only the first matching template is adopted.
		if ("t_filter_1".equals(index) && activity.categoryFilter == null) {
			activity.categoryFilter = (CategoryFilterTemplate) template;
			if (activity.categoryFilter != null) {
				activity.categoryFilter.setCallback(new LiveFilterCallback(this));
				// With no liveType, firstLoad follows whether the filter's unlimited choice is
				// active. Otherwise the item with that key is selected and only the key -1 counts
				// as a first load.
				if (TextUtils.isEmpty(activity.liveType)) {
					if (activity.categoryFilter.isUnlimited()) {
						activity.firstLoad = true;
					} else {
						activity.firstLoad = false;
					}
				} else {
					activity.categoryFilter.selectItemByKey(activity.liveType);
					if ("-1".equals(activity.liveType)) {
						activity.firstLoad = true;
					} else {
						activity.firstLoad = false;
					}
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Index 0 places the filter above the container's other children.
				activity.rootContainer.addView(activity.categoryFilter, 0, params);
				activity.rootContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDataReady(ArrayList<MoreItem> data) {
		
	}

	@Override
	public void onListReady(PullToRefreshListView listView) {
		if (listView != null) {
			activity.refreshList = listView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			activity.loadingContainer.addView(activity.refreshList, params);
			// firstLoad holds whatever value it has when the list arrives, whether set by
			// onItemReady, by the filter callback, or neither yet.
			if (!activity.firstLoad) {
				activity.showErrorView();
			} else {
				activity.showList();
			}
		}
	}
}
