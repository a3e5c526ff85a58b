/*
 * Background task listener that fetches a folder's metadata from the cloud API and hands it to the
 * activity. onExecute runs the request with the token and keeps the result in a field, and
 * onFinish reads that field, so it depends on onExecute having run first. Success enters the
 * returned folder and posts message 1000; a non-zero status posts 1001.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.filetree.NodeLinker;
import com.jalvatia.v4.filetree.ServiceResult;

class CloudFolderLoader implements TaskListener {
    final CloudBaseActivity activity;
    final String path;
    final boolean forceRefresh;
    private ServiceResult result;

    CloudFolderLoader(CloudBaseActivity activity, String path,
            boolean forceRefresh) {
        this.activity = activity;
        this.path = path;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onError() {
        // Ends the pull-to-refresh directly as well as through the 1012 message.
        activity.handler.sendEmptyMessage(1012);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onExecute(String token) {
        CloudApiClient client = CloudApiClient
                .create(activity.hostActivity);
        result = client.getMetadata(token, path, forceRefresh);
    }

    @Override
    public void onFinish(String token) {
        // A status of 0 is the only success case; every other status posts 1001.
        if (result.getStatus() == 0) {
            NodeLinker rootLinker = (NodeLinker) result.getNode();
            activity.enterFolder(rootLinker);
            activity.handler.sendEmptyMessage(1000);
        } else {
            activity.handler.sendEmptyMessage(1001);
        }
    }
}
