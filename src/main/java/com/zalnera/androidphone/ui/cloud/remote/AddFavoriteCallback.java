/*
 * Handles the server reply to a star request built by CloudFavoriteHelper.add. An error code of 0
 * shows the "已添加" toast and hands the listener code 0 plus the same files converted with
 * FileNode.toSdkItems. A non-zero code or a request failure shows the failure toast and calls the
 * listener's onFailure.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.androidphone.ui.cloud.v2.CloudToast;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.request.ApiResponse;

import java.util.Collection;

class AddFavoriteCallback extends ParsedCallback<ApiResponse> {
    final CloudFavoriteHelper helper;
    final OperationListener listener;
    /**
     * Raw Collection of the FileNode objects that were sent, kept so the success path can report
     * them back.
     */
    final Collection files;

    AddFavoriteCallback(CloudFavoriteHelper helper,
            OperationListener listener, Collection files) {
        this.helper = helper;
        this.listener = listener;
        this.files = files;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getErrorCode() == 0) {
            CloudToast.showMessage(helper.context, "已添加");
            // The listener may be null, in which case either path only shows its toast.
            if (listener != null) {
                listener.onComplete(0, FileNode.toSdkItems(files));
            }
        } else {
            CloudToast.showMessage(helper.context, "加星标失败");
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        new CloudToast(helper.context).showText("加星标失败");
        if (listener != null) {
            listener.onFailure();
        }
        // The toast and the listener run before the superclass handles the error.
        super.onFailure(error);
    }
}
