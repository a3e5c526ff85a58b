/*
 * Appends each further page of comments after CommentFragment.loadNextPage, ignoring responses
 * whose request id no longer matches requestSeq, and ends the list's load-more state for every
 * current response.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.videolist.VideoDataHelper;

import java.util.List;

class CommentNextPageCallback extends ParsedCallback<JsonFeedResult> {
    final CommentFragment owner;
    final int requestId;

    CommentNextPageCallback(CommentFragment fragment, int seq) {
        owner = fragment;
        requestId = seq;
    }

    @Override
    public void onSuccess(JsonFeedResult content) {
        if (requestId == owner.requestSeq) {
            owner.listView.onLoadMoreComplete();
            if (content != null) {
                // The token is stored before the rows are checked, so even an empty page updates
                // it.
                owner.nextPageToken = content.getPayload().getNextPageToken();
                List<List<FeedComment>> newResults = VideoDataHelper.buildDetailItems(content.getPayload());
                if (newResults != null && !newResults.isEmpty()) {
                    owner.comments.addAll(newResults);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    // An empty or missing page shows errorView as the footer and turns load-more
                    // off, ending paging.
                    owner.headerController.setFooterContent(owner.errorView);
                    owner.listView.setLoadMoreEnabled(false);
                }
            } else {
                owner.headerController.setFooterContent(owner.errorView);
                owner.listView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (requestId == owner.requestSeq) {
            owner.listView.onLoadMoreComplete();
            // A failed request shows errorView but leaves load-more enabled, so another scroll can
            // retry with the same token.
            owner.headerController.setFooterContent(owner.errorView);
        }
    }
}
