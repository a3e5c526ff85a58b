/*
 * Receives the parsed TextFeedResult for message page requestId. An outdated page only stops the
 * refresh animation. Otherwise the payload is used as dataSource without a cast and passed on with
 * requestData. On failure both animations stop.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.TextFeedResult;

class MessageTokenCallback extends ParsedCallback<TextFeedResult> {
    final MessageLayout layout;

    final int requestId;

    MessageTokenCallback(MessageLayout layout, int requestId) {
        this.layout = layout;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(TextFeedResult result) {
        // The next token is logged before the page check, so outdated responses are logged as
        // well.
        if (result != null && result.getPayload() != null) {
            AppLog.debug("NextToken : " + result.getPayload().getNextToken());
        }
        if (requestId != layout.pageNumber) {
            layout.listView.stopRefresh();
            return;
        }
        layout.dataSource = (result == null) ? null : result.getPayload();
        layout.requestData(requestId);
    }

    @Override
    public void onFailure(Throwable throwable) {
        layout.listView.stopLoadMore();
        layout.listView.stopRefresh();
    }
}
