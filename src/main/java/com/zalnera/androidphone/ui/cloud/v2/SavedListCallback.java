/*
 * Response handler for a history request. On success with a non-null result, it reads the
 * starred-item map from CloudStarCache and hands it to the activity's folder adapter.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.history2.HistoryResponse;
import com.jalvatia.v4.history2.HistoryResult;

class SavedListCallback extends ParsedCallback<HistoryResponse> {
    final CloudBaseActivity activity;

    SavedListCallback(CloudBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(HistoryResponse historyResponse) {
        HistoryResult historyResult = historyResponse.getResult();
        if (historyResult != null) {
            // The map comes from CloudStarCache, not from the response; the response only decides
            // whether the update happens.
            activity.savedStarHistories = CloudStarCache.getStarMap();
            AppLog.debug("jdoe mSaved size = " + activity.savedStarHistories.size());
            activity.folderAdapter.setFileInfo(activity.savedStarHistories);
        }
    }
}
