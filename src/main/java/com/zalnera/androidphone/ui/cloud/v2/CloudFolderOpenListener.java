/*
 * Background task listener that loads a folder's metadata and writes it into the activity's folder
 * state. onExecute stores the API result, and onFinish, which must follow it, either replaces the
 * root folder or the current folder's children, re-sorts and posts 1013 to redraw, or posts 1014
 * on a non-zero status. onError only posts 1012 and leaves ending the refresh to that message's
 * handler.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.filetree.NodeLinker;
import com.jalvatia.v4.filetree.ServiceResult;

class CloudFolderOpenListener implements TaskListener {
    final CloudBaseActivity activity;
    final String path;
    final boolean forceRefresh;
    private ServiceResult result;

    CloudFolderOpenListener(CloudBaseActivity activity, String path,
            boolean forceRefresh) {
        this.activity = activity;
        this.path = path;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1012);
    }

    @Override
    public void onExecute(String token) {
        CloudApiClient client = CloudApiClient
                .create(activity.hostActivity);
        result = client.getMetadata(token, path, forceRefresh);
    }

    @Override
    public void onFinish(String token) {
        if (result.getStatus() == 0) {
            NodeLinker rootLinker = (NodeLinker) result.getNode();
            // A null node still posts 1013, so the list is redrawn with the unchanged items.
            if (rootLinker != null) {
                // For the root path the returned node becomes both the root and the current
                // folder, and its children become the list items.
                if ("/".equals(path)) {
                    activity.rootFolder = rootLinker;
                    activity.currentFolder = rootLinker.getNode();
                    activity.folderItems = activity.currentFolder
                            .getChildren();
                } else {
                    // For any other path the fetched node is marked collapsed and its children are
                    // attached to the folder already open, so currentFolder must be set before
                    // this runs.
                    FileNode node = rootLinker.getNode();
                    node.setExpanded(false);
                    activity.currentFolder.setChildren(node.getChildren());
                    activity.folderItems = node.getChildren();
                }
                activity.sortFolders();
            }
            activity.handler.sendEmptyMessage(1013);
        } else {
            activity.handler.sendEmptyMessage(1014);
        }
    }
}
