/*
 * Handles the reply for one page of comments. Each callback carries the request id it was created
 * with and acts only if that still equals fragment.requestSeq, so replies to superseded requests
 * are dropped. A non-empty reply stores the paging cursor and appends the parsed comment groups. A
 * null or empty reply hides the footer and turns off load-more.
 */
package com.zalnera.androidphone.ui.live.detail;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.videolist.VideoDataHelper;

import java.util.List;

class CommentLoadCallback extends ParsedCallback<JsonFeedResult> {

    final LiveDetailFragment fragment;
    final int requestId;

    CommentLoadCallback(LiveDetailFragment fragment, int requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(JsonFeedResult result) {
        // For example, a callback created with id 3 that arrives after requestSeq has become 4
        // changes nothing.
        if (requestId == fragment.requestSeq) {
            fragment.listView.onLoadMoreComplete();
            if (result != null) {
                fragment.cursor = result.getPayload().getCursor();
                List<List<FeedComment>> groups = VideoDataHelper
                        .buildDetailItems(result.getPayload());
                if (groups != null && !groups.isEmpty()) {
                    fragment.commentGroups.addAll(groups);
                    fragment.commentAdapter.notifyDataSetChanged();
                } else {
                    fragment.headerController.hideFooter(fragment.footerView);
                    fragment.listView.setLoadMoreEnabled(false);
                }
            } else {
                fragment.headerController.hideFooter(fragment.footerView);
                fragment.listView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (requestId == fragment.requestSeq) {
            fragment.headerController.hideFooter(fragment.footerView);
            fragment.listView.onLoadMoreComplete();
        }
    }
}
