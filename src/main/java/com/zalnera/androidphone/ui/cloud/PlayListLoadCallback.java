/*
 * Receives the result of the cloud login started by CloudPlayerActivity and updates that activity:
 * on failure it shows a toast, on success it stores the filtered file list and shows either the
 * list or the empty view.
 */
package com.zalnera.androidphone.ui.cloud;

import android.view.View;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;

class PlayListLoadCallback implements CloudLoginListener {
    final CloudPlayerActivity activity;

    PlayListLoadCallback(CloudPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure() {
        ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.toast_cloud_load_files_fail));
        activity.loadingView.setVisibility(View.GONE);
        
    }
    
    @Override
    public void onSuccess(CloudResponse response) {
        if(response != null) {
            CloudFileList detail = response.getDetail();
            if(detail != null) {
                // items is assigned before showList because showList builds the adapter from
                // activity.items; a null response, null detail or empty list falls through to the
                // empty view, and the loading view is hidden on every path.
                activity.items = detail.getFilteredFiles();
                if(activity.items != null && activity.items.size() > 0) {
                    activity.showList();
                    activity.loadingView.setVisibility(View.GONE);
                    return;
                }
            }
        }
        
        activity.showEmptyView();
        activity.loadingView.setVisibility(View.GONE);
        
    }
}
