/*
 * Callback for the star history request of StarListActivity. On a non-null result it stores the
 * records, rebuilds the selected files, creates a new StarAdapter over them and hides the content
 * view. A null result changes nothing, and a failure only hides the content view.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.history2.HistoryResponse;
import com.jalvatia.v4.history2.HistoryResult;

class StarListCallback extends ParsedCallback<HistoryResponse> {
    final StarListActivity activity;

    StarListCallback(StarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HistoryResponse response) {
        HistoryResult result = response.getResult();
        if (result != null) {
            activity.stars = result.getRecords();
            // Runs after stars is replaced, so the selected files are rebuilt from the new
            // records.
            activity.buildSelectedFiles();
            activity.adapter = new StarAdapter(activity.activity,
                    activity.stars);
            activity.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        activity.contentView.setVisibility(View.GONE);
    }
}
