/*
 * Callbacks a comment row uses to report a selected or dismissed comment.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface CommentActionListener {
    void onCommentSelected(FeedComment comment);
    void onCommentDismissed(FeedComment comment);
}
