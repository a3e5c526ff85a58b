/*
 * Finishes a list load request for MyChannelDetailActivity: it stops the list's refresh and
 * load-more indicators and, on success, passes the response to handleResult.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.view.View;

class ReloadResultCallback extends RequestCallback {

    final MyChannelDetailActivity activity;
    final boolean reload;

    ReloadResultCallback(MyChannelDetailActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // pendingRefresh is static and shared by every activity instance; clearing it here means
        // the refresh view is completed only once.
        if (MyChannelDetailActivity.pendingRefresh) {
            activity.refreshView.onRefreshComplete();
            MyChannelDetailActivity.pendingRefresh = false;
        }
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onSuccess(String result) {
        // Both flags are set before the null check, so even a null result counts as loaded, and
        // ReadResultCallback relies on loaded to hide its loading view.
        activity.isRequesting = false;
        activity.loaded = true;
        if (result != null) {
            // When statusCode is 300 and either subType or the channel type is 1, loadData runs
            // for the current page before this result is handled.
            if (activity.statusCode == 300) {
                if (activity.subType == 1) {
                    activity.loadData(activity.pageIndex, activity.pageSize);
                } else if (activity.channel.channelType == 1) {
                    activity.loadData(activity.pageIndex, activity.pageSize);
                }
            }

            // 刷新数据内容
            activity.handleResult(result, reload);
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

}
