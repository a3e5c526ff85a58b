/*
 * Does the same work for JsonInfoResult responses: it checks requestId against layout.pageNumber,
 * stores the payload cast to FeedData, or null, and calls requestData. On failure it stops both
 * list animations.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.feedpage.FeedData;
import com.jalvatia.v4.result.JsonInfoResult;

class MessagePageCallback extends ParsedCallback<JsonInfoResult> {
    final MessageLayout layout;

    final int requestId;

    MessagePageCallback(MessageLayout layout, int requestId) {
        this.layout = layout;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(JsonInfoResult result) {
        // An outdated response only ends the refresh animation and leaves dataSource alone.
        if (requestId != layout.pageNumber) {
            layout.listView.stopRefresh();
            return;
        }
        layout.dataSource = (result == null) ? null : (FeedData) result.getPayload();
        layout.requestData(requestId);
    }

    @Override
    public void onFailure(Throwable throwable) {
        layout.listView.stopLoadMore();
        layout.listView.stopRefresh();
    }
}
