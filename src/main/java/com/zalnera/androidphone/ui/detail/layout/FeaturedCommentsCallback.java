/*
 * Stores the featured comments loaded by CommentFragment.loadFeaturedComments, ignoring responses
 * whose request id no longer matches requestSeq.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.jalvatia.v4.result.TextCountResult;
import com.jalvatia.v4.request3.DetailCallback;
import com.jalvatia.v4.videolist.VideoDataHelper;

import java.util.ArrayList;
import java.util.List;

class FeaturedCommentsCallback implements DetailCallback {
    final int requestId;
    final CommentFragment owner;

    FeaturedCommentsCallback(CommentFragment fragment, int seq) {
        owner = fragment;
        requestId = seq;
    }

    @Override
    public void onSuccess(TextCountResult content) {
        if (requestId == owner.requestSeq) {
            // Created even for an empty response, so featuredComments is non-null after any
            // current success.
            if (owner.featuredComments == null) {
                owner.featuredComments = new ArrayList<List<FeedComment>>();
            }
            if (content != null && content.getPayload() != null) {
                owner.featuredComments.addAll(VideoDataHelper.buildDetailItems(content.getPayload()));
            }
            // Marking loaded lets getGroupCount show groups once the first comment page has also
            // finished.
            owner.hasLoadedFeatured = true;
            owner.featuredLoadState = LoadState.INIT_SUCCESS;
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (requestId == owner.requestSeq) {
            // A failure also counts as finished, so the latest comments can still appear without a
            // featured group.
            owner.hasLoadedFeatured = true;
            owner.featuredLoadState = LoadState.INIT_FAILED;
            owner.adapter.notifyDataSetChanged();
        }
    }
}
