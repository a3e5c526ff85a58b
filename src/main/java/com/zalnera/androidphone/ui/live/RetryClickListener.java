/*
 * Retry button handler that shows progress and hides the error panel before retrying. With no
 * category filter or an unlimited one, it shows empty state 6 when offline or otherwise reloads
 * the template list. A limiting filter instead resets data and shows the error view.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.NetworkUtil;

/**
 * 重试按钮
 * 
 */
class RetryClickListener implements View.OnClickListener {

    final LiveActivity activity;

    RetryClickListener(LiveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.progressView.setVisibility(View.VISIBLE);
        activity.errorPanel.setVisibility(View.GONE);

        if (activity.categoryFilter == null || activity.categoryFilter.isUnlimited()) { // 加载失败重试
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                activity.showEmptyState(6);
            }else {
                // With refreshList present the list is shown and refreshed; without it the header
                // view is set before attach, so the template starts with it.
                if (activity.refreshList != null) {
                    activity.showList();
                    activity.templateUtils.refresh();
                } else {
                    activity.templateUtils.setHeaderView(activity.headerView);
                    activity.templateUtils.attach(activity.containerListener);
                }
            }
        } else {
            activity.resetData();
            activity.showErrorView();
        }
    }
}
