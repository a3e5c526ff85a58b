/*
 * Callback for a share-link request made from the manage menu. On success it shows the menu at the
 * bottom and stores the response's error code and share info on it. On failure it shows a toast
 * through the menu's toaster. In both cases the optional progress Startable is stopped.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.Startable;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.cloud.ShareResponse;

class CopyLinkCallback extends ParsedCallback<ShareResponse> {
    final CloudManageMenu menu;
    final Startable callback;

    CopyLinkCallback(CloudManageMenu menu, Startable callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ShareResponse response) {
        menu.showAtBottom();
        menu.requestStatus = response.getErrorCode();
        menu.shareInfo = response.getResult();
        DeviceReporter.logDebug("tester onGet CopyLinkModel");
        // The Startable may be null, in which case no progress indicator is stopped.
        if (callback != null) {
            callback.stop();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);

        menu.toaster.showText("");
        DeviceReporter.logDebug("" + error);

        if (callback != null) {
            callback.stop();
        }
    }}
