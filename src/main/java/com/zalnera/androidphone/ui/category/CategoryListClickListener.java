/*
 * Restarts loading on the category list screen when clicked. It hides the empty view and shows
 * progress. Then it either attaches the template container (when there is no filter template, or
 * the template is unlimited) or shows the list and reloads it directly.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class CategoryListClickListener implements View.OnClickListener {
    final CategoryListActivity activity;

    CategoryListClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        if (activity.filterTemplate == null || activity.filterTemplate.isUnlimited()) {
            // With no network, updateEmptyState(0) restores the empty state and no load is
            // started.
            if (!activity.checkNetwork()) {
                activity.updateEmptyState(0);
                return;
            }
            activity.progressView.setVisibility(View.VISIBLE);
            activity.templateContainerUtils.setHeaderView(activity.templateView);
            activity.templateContainerUtils.attach(activity.containerListener);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.reload();
        }
    }
}
