/*
 * Handles the first page of comments requested by CommentFragment.loadCommentPage. A response
 * counts only if its request id still equals requestSeq, so replies from before a later refresh
 * are dropped; e.g. a reply tagged 1 arriving after requestSeq became 2 changes nothing. Success
 * and failure both mark the first page as loaded and stop the refresh indicator.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.videolist.VideoDataHelper;

import java.util.ArrayList;
import java.util.List;

class CommentFirstPageCallback extends ParsedCallback<JsonFeedResult> {
    final int requestId;
    final CommentFragment owner;

    CommentFirstPageCallback(CommentFragment fragment, int seq) {
        owner = fragment;
        requestId = seq;
    }

    @Override
    public void onSuccess(JsonFeedResult result) {
        if (requestId == owner.requestSeq) {
            owner.hasLoadedComments = true;

            owner.listView.onRefreshComplete();
            if (result != null) {
                if (owner.comments == null) {
                    owner.comments = new ArrayList<List<FeedComment>>();
                }
                owner.comments.addAll(VideoDataHelper.buildDetailItems(result.getPayload()));
                owner.commentLoadState = LoadState.INIT_SUCCESS;
                owner.adapter.notifyDataSetChanged();
                // This token is what loadNextPage sends to fetch the following page.
                owner.nextPageToken = result.getPayload().getNextPageToken();
            }
            // An empty result shows emptyView as the footer and stops load-more; any comments
            // re-enable it.
            if (owner.comments == null || owner.comments.isEmpty()) {
                owner.headerController.setFooterContent(owner.emptyView);
                owner.listView.setLoadMoreEnabled(false);
            } else {
                owner.listView.setLoadMoreEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        if (requestId == owner.requestSeq) {
            owner.hasLoadedComments = true;
            // Counted as loaded so getGroupCount can still show featured comments; load-more stays
            // off.
            owner.commentLoadState = LoadState.INIT_FAILED;
            owner.listView.onRefreshComplete();
            owner.listView.setLoadMoreEnabled(false);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
