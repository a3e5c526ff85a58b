/*
 * Routes comment-row actions back to CommentFragment; a dismissal does nothing beyond checking
 * that the activity is still live.
 */
package com.zalnera.androidphone.ui.detail.layout;

class CommentActionDispatcher implements CommentActionListener {
    final CommentFragment owner;

    CommentActionDispatcher(CommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCommentSelected(FeedComment comment) {
        // Stored first so ReplySubmitListener sends this comment's id as the reply id;
        // commentButton must already be set by onDetailLoaded.
        owner.replyTarget = comment;
        owner.commentButton.performClick();
    }

    @Override
    public void onCommentDismissed(FeedComment comment) {
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
    }
}
