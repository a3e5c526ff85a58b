/*
 * Receives the parsed TextMessageResult for message page requestId. If the layout has moved on to
 * another page since, it only stops the refresh animation. Otherwise it stores the payload as
 * FeedData in dataSource, or null for a null result, and hands the id to requestData. On failure
 * it stops both animations and keeps the existing rows.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.feedpage.FeedData;
import com.jalvatia.v4.result.TextMessageResult;

class MessageListCallback extends ParsedCallback<TextMessageResult> {
    final MessageLayout layout;

    final int requestId;

    MessageListCallback(MessageLayout layout, int requestId) {
        this.layout = layout;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(TextMessageResult result) {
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
