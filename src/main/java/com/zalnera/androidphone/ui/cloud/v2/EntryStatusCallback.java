/*
 * Switches CloudEntryActivity's lists by the API error code. A non-zero code shows the offline
 * list, hides the menu and empties the loading adapter. Zero hides the content list, shows the
 * menu and loads the playlist. A failure gets only the base class handling.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.request.ApiResponse;

class EntryStatusCallback extends ParsedCallback<ApiResponse> {
    final CloudEntryActivity activity;


    EntryStatusCallback(CloudEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        if (result.getErrorCode() != 0) {
            activity.showOfflineList();
            activity.menuList.setVisibility(View.GONE);
            activity.loadingAdapter.clearData();
            // Redraws the list after clearData so the emptied adapter is shown.
            activity.loadingAdapter.notifyDataSetChanged();
        } else {
            activity.contentList.setVisibility(View.GONE);
            activity.menuList.setVisibility(View.VISIBLE);
            activity.loadPlaylist();
        }
    }


    @Override
    public void onFailure(Throwable exception) {
        super.onFailure(exception);
    }
}
