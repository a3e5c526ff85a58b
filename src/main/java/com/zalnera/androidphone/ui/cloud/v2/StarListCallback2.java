/*
 * Wraps a caller's callback for the star list request. On success it stores the records in
 * CloudStarCache and rebuilds the star map before forwarding, so the caller sees an updated cache.
 * Failures are forwarded after the base class handling. A null wrapped callback is allowed.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.history2.HistoryResponse;
import com.jalvatia.v4.history2.HistoryResult;

final class StarListCallback2 extends ParsedCallback<HistoryResponse> {
    final ParsedCallback callback;

    StarListCallback2(ParsedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(HistoryResponse data) {
        HistoryResult result = data.getResult();
        // A null result leaves the cache as it was, but the response is still forwarded.
        if (result != null) {
            CloudStarCache.starList = result.getRecords();
            CloudStarCache.buildStarMap();
        }
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        super.onFailure(exception);
        if (callback != null) {
            callback.onFailure(exception);
        }
    }
}
