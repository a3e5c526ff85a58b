/*
 * DetailMarker given to every comment row via setDataCallback; declares no methods itself.
 */
package com.zalnera.androidphone.ui.detail.layout;

class NoOpCommentItemCallback implements DetailMarker {

    final CommentFragment owner;

    NoOpCommentItemCallback(CommentFragment fragment) {
        owner = fragment;
    }
}
