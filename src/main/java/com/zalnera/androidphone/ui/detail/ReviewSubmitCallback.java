/*
 * Turns the review request's result into a handler message: 1 on success and 2 on failure. The
 * message carries the returned text or, when that text is empty, a default string for the case.
 */
package com.zalnera.androidphone.ui.detail;

import android.text.TextUtils;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.videolist.ResultCallback;

class ReviewSubmitCallback implements ResultCallback {

    final ReviewSubmitClickListener parent;

    ReviewSubmitCallback(ReviewSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean succ, String message) {
        if (succ) {
            // An empty or null message is replaced, so the handler always receives text to show.
            if (TextUtils.isEmpty(message)) {
                message = parent.activity.getString(R.string.give_comment_succ_wait_for_check);
            }
            parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(
                    1, message));
        } else {
            if (TextUtils.isEmpty(message)) {
                message = parent.activity.getString(R.string.give_comment_fail_wait_retry);
            }
            parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(
                    2, message));
        }
    }

}
