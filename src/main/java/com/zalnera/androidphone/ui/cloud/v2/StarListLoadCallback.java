/*
 * Callback for the star list request of StarListActivity2. Success replaces the folder items with
 * the files extracted from the response and then loads the star histories; failure only hides the
 * loading view.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.history2.HistoryResponse;

class StarListLoadCallback extends ParsedCallback<HistoryResponse> {
    final StarListActivity2 activity;

    StarListLoadCallback(StarListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HistoryResponse response) {
        activity.folderItems = activity.extractFiles(response);
        activity.loadStarHistories();
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        activity.loadingView.setVisibility(View.GONE);
    }
}
