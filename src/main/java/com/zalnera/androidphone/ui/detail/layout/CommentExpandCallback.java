/*
 * Loads the replies of one comment into a CommentItemView. The feed payload maps ids to items. The
 * child ids of commentId are walked in order, and each item found is turned into a FeedComment and
 * queued in view.comments. The list is then attached to the view's headerItem when there is one,
 * otherwise to the view itself. Success and failure both clear the view's loading flag and hide
 * the spinner in the root header's footer.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NumberUtil;

import java.util.List;
import java.util.Map;
import com.zalnera.androidphone.R;

class CommentExpandCallback implements com.jalvatia.v4.request3.FeedListener {
    final CommentItemView view;
    final String commentId;

    CommentExpandCallback(CommentItemView owner, String id) {
        this.view = owner;
        this.commentId = id;
    }

    @Override
    public void onSuccess(com.jalvatia.v4.result.TextFeedResult result) {
        try {
            com.jalvatia.v4.feedpage.FeedData feed = result.getPayload();
            Map<String, com.jalvatia.v4.model.FollowTag> followMap = feed.getFollowTags().getMap();
            Map<Long, com.jalvatia.v4.feed.FeedItem> orgList = feed.getItems().getMap();
            // A missing parent item or a non-numeric commentId throws here and falls into the
            // catch below, which only hides the footer.
            List<Long> children = orgList.get(Long.parseLong(this.commentId)).getChildIds();
            if (children != null && !children.isEmpty()) {
                boolean showFooter = false;
                boolean hasHead = this.view.rootView.headerItem != null;
                // With no root header, headId stays 0 and is never compared.
                long headId = hasHead ? NumberUtil.parseLong(this.view.rootView.headerItem.currentComment.id) : 0L;
                for (Long childId : children) {
                    // The walk stops at the root header's own comment, so later ids are skipped;
                    // for example, children [5, 7, 9] with header id 7 add only 5.
                    if (hasHead && childId == headId) {
                        break;
                    }
                    com.jalvatia.v4.feed.FeedItem comment = orgList.get(childId);
                    if (comment == null) {
                        // A child id with no entry in the map keeps the footer visible.
                        showFooter = true;
                    } else {
                        this.view.comments.add(com.jalvatia.v4.videolist.VideoDataHelper.createDetailItem(followMap.get(comment.getFollowerId()), comment, null));
                    }
                }
                if (!showFooter) {
                    this.view.hideFooter();
                }
                // Each reply goes to the nested headerItem when present, otherwise directly to
                // this view.
                for (FeedComment item : this.view.comments) {
                    if (this.view.headerItem != null) {
                        this.view.headerItem.addReply(item);
                    } else {
                        this.view.addReply(item);
                    }
                }
            } else {
                this.view.hideFooter();
            }
        } catch (Exception ex) {
            this.view.hideFooter();
        }
        // The flag is cleared after every success path, including the catch, just as onFailure
        // does.
        this.view.loading = false;
        if (this.view.rootView.headerItem != null) {
            this.view.rootView.headerItem.footerView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(this.view.getContext(), "展开失败", Toast.LENGTH_SHORT).show();
        this.view.loading = false;
        if (this.view.rootView.headerItem != null) {
            this.view.rootView.headerItem.footerView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }
}
