/*
 * Receives the result of a comment row's action as a Message on the handler's thread: what 0
 * reports success to the row's listener and shows up_succeed, any other value shows up_failed.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class CommentResultHandler extends Handler {
    final CommentItemView itemView;

    CommentResultHandler(CommentItemView view) {
        itemView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared first so the row accepts a new action whatever the result; the progress dialog
        // closes in both cases.
        itemView.pending = false;
        if (msg.what == 0) {
            if (itemView.replyListener != null) {
                itemView.replyListener.onCommentDismissed(itemView.currentComment);
            }
            Toast.makeText(itemView.getContext(), R.string.up_succeed, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(itemView.getContext(), R.string.up_failed, Toast.LENGTH_LONG).show();
        }
        itemView.progressDialog.dismiss();
    }
}
